/*
 * An ActionPacket that also carries a DataModel, which stays null until setDataModel is called.
 */
package unnamed;

public class DataHolderTask extends ActionPacket {

    public DataModel dataModel;

    public DataHolderTask(int componentType, Object data) {
        super(componentType, data);
    }

    public void setDataModel(DataModel dataModel) {
        this.dataModel = dataModel;
    }

    public DataModel getDataModel() {
        return dataModel;
    }
}
