package unnamed;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

public interface ResponseParser<T> extends ParserBase {

    /**
     * Turns raw response bytes into T, with the headers given alongside. Any failure goes to the
     * caller as a Throwable.
     */
    T parse(ResponseHeaders headers, byte[] bytes) throws Throwable;

    /** The parser of the alert server's replies to a changed value or a deletion. */
    static AlarmReplies get()
    {
        return AlarmReplies.INSTANCE;
    }

    /** Reply to a changed alert value: code 1 done (with the alert's new id), 0 refused. */
    class SetValueResult
    {
        int code = -1;
        String alarmId;

        public int getCode()
        {
            return code;
        }

        public String getAlarmId()
        {
            return alarmId;
        }
    }

    /** Reply to a deleted alert: code 1 done, 0 refused. */
    class DeleteResult
    {
        int code = -1;

        public int getCode()
        {
            return code;
        }
    }

    /** Reads the XML replies: a code element and, for a changed value, an id element. Null if unreadable. */
    class AlarmReplies
    {
        static final AlarmReplies INSTANCE = new AlarmReplies();

        public SetValueResult parseSetValue(InputStream in)
        {
            String[] fields = read(in);
            if (fields == null)
            {
                return null;
            }
            SetValueResult result = new SetValueResult();
            result.code = Integer.parseInt(fields[0]);
            result.alarmId = fields[1];
            return result;
        }

        public DeleteResult parseDelete(InputStream in)
        {
            String[] fields = read(in);
            if (fields == null)
            {
                return null;
            }
            DeleteResult result = new DeleteResult();
            result.code = Integer.parseInt(fields[0]);
            return result;
        }

        private String[] read(InputStream in)
        {
            String[] fields = new String[2];
            try
            {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
                {
                    if (event == XmlPullParser.START_TAG && "code".equals(parser.getName()))
                    {
                        fields[0] = parser.nextText().trim();
                    }
                    else if (event == XmlPullParser.START_TAG && "id".equals(parser.getName()))
                    {
                        fields[1] = parser.nextText().trim();
                    }
                }
                Integer.parseInt(fields[0]);
                return fields;
            }
            catch (Exception e)
            {
                return null;
            }
        }
    }
}
