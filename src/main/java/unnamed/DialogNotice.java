package unnamed;

/**
 * A server notice shown as a dialog with two buttons: type 0 plain text, type 1 HTML.
 */
public class DialogNotice extends UiMessage
{
    public int id;
    public int type;
    public String caption;
    public String content;
    public String okText;
    public String cancelText;

    public int getId()
    {
        return id;
    }

    public int getType()
    {
        return type;
    }

    public String getCaption()
    {
        return caption;
    }

    public String getContent()
    {
        return content;
    }

    public String getOkText()
    {
        return okText;
    }

    public String getCancelText()
    {
        return cancelText;
    }
}
