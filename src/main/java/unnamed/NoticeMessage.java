/*
 * Holds a server notice's id, type, caption, text and button labels as public fields, and the
 * getters read them back, several of them under more than one name.
 */
package unnamed;

/**
 * A notice from the server (ids such as 3000, 3004, 3016, 3024): a caption, a text and the button texts.
 */
public class NoticeMessage extends UiMessage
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

    /**
     * getCode and getTextId return the same id as getId, so all three always agree.
     */
    public int getCode()
    {
        return id;
    }

    public int getTextId()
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

    /**
     * getSubtitle, getContent, getMessage and getText all return content, so setting content
     * changes each of them.
     */
    public String getSubtitle()
    {
        return content;
    }

    public String getContent()
    {
        return content;
    }

    public String getMessage()
    {
        return content;
    }

    public String getText()
    {
        return content;
    }

    public String getOkText()
    {
        return okText;
    }

    public String getConfirmText()
    {
        return okText;
    }

    public String getCancelText()
    {
        return cancelText;
    }
}
