// Stands in for the broker's server on the account binding (frames 2647, 2649, 2651, page 1864;
// WeituoBindingClient): the binary request (0x13, 2, then tag, 2-byte length, value: tag 2 the
// account, tag 3 its password) binds the state's trade account when both match, with a token of
// its own and the time, both kept in the state's bindings; a wrong account or password is refused.
// Answers hands it the request.
package stubs;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BindingAnswers
{
    /** The bindings made: account -> {wt_token, time}. */
    public static final Map<String, String[]> BINDINGS = new HashMap<>();

    /** Whether the request is an account binding (frames 2647, 2649, 2651, page 1864). */
    static boolean isBinding(int frameId, int pageId)
    {
        return (frameId == 2647 || frameId == 2649 || frameId == 2651) && pageId == 1864;
    }

    static Object bind(TradeState state, String password, byte[] body)
    {
        Map<Integer, String> f = Answers.fields(body);
        if (!state.accountId.equals(f.get(2)) || !password.equals(f.get(3)))
        {
            return new Answers.Notice(3045, "绑定失败", "账号或密码错误");
        }
        String[] binding = {UUID.randomUUID().toString().replace("-", ""), new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())};
        synchronized (BINDINGS)
        {
            BINDINGS.put(state.accountId, binding);
        }
        String json = "{\"wt_token\":\"" + binding[0] + "\",\"time\":\"" + binding[1] + "\"}";
        return new Answers.Frame(5, json.getBytes(StandardCharsets.UTF_8));
    }
}
