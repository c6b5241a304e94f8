/*
 * Resolves frames held by the data center's node manager into packets and child item details
 * through ConfigManager3's factory methods. getItem looks a frame up by id, getChildItem looks one
 * up by the packet's id and then takes a child by index, and both return null when the node
 * manager, frame or child is missing.
 */
package unnamed;

public class NodeResolver
{
  public DataCenter dataCenter;

  public NodeResolver(DataCenter dataCenter)
  {
    this.dataCenter = dataCenter;
  }

  public AbstractPacket getItem(int id)
  {
    NodeManager nodeManager = this.dataCenter.getNodeManager();
    if (nodeManager != null)
    {
      Frame frame = nodeManager.getNode(id);
      if (frame != null)
        return ConfigManager3.getInstance().createPacket(frame);
    }
    return null;
  }

  public ItemDetail getChildItem(AbstractPacket packet, int index)
  {
    ItemDetail itemDetail = null;
    // A null packet or a negative index gives null without consulting the node manager. Only group
    // and list nodes yield children.
    if ((packet != null) && (index >= 0))
    {
      NodeManager nodeManager = this.dataCenter.getNodeManager();
      if (nodeManager != null)
      {
        Frame frame = nodeManager.getNode(packet.getId());
        if (frame != null)
        {
          NodeItem nodeItem;
          if (frame instanceof GroupNode)
            nodeItem = ((GroupNode) frame).getChild(index);
          else if (frame instanceof ListNode)
            nodeItem = ((ListNode) frame).getChild(index);
          else
            nodeItem = null;
          if (nodeItem != null)
            itemDetail = ConfigManager3.getInstance().createItemDetail(nodeItem);
        }
      }
    }
    return itemDetail;
  }

  public AbstractPacket resolveItem(GroupNode groupNode, int index)
  {
    AbstractPacket packet;
    if (groupNode != null)
    {
      // With a positive reference id, the group resolves to the referenced packet; otherwise a
      // packet is built from the group itself. For example, reference 12 resolving to a type 3003
      // packet gets its selected index set to index.
      if (groupNode.getReferenceId() > 0)
      {
        packet = getItem(groupNode.getReferenceId());
        // packets of type 3003 are tab items
        if ((packet != null) && (packet.getType() == 3003))
          ((TabItem) packet).setSelectedIndex(index);
      }
      else
        packet = ConfigManager3.getInstance().createPacket(groupNode);
    }
    else
      packet = null;
    return packet;
  }
}
