// Stand-in answers of the trade home's configured entries (HTTP /wtdynamic?type=N: 10 the list,
// 20 the grid, 25 the content): the data file's wtdynamic.<type>.<n> = title, page id[, text],
// as {"data":[{title, count, content}, ..]}; a kind with none gives an empty list.
package stubs;

import java.util.Map;

class WtDynamicStandIn
{
    static String answer(TradeState state, String type)
    {
        StringBuilder items = new StringBuilder();
        for (Map.Entry<String, String[]> e : state.section("wtdynamic").entrySet())
        {
            String[] v = e.getValue();
            if (e.getKey().startsWith(type + "."))
            {
                items.append(items.length() == 0 ? "" : ",").append(HttpStandIn.json("title", v[0], "count", v[1], "content", v.length > 2 ? v[2] : ""));
            }
        }
        return "{\"data\":[" + items + "]}";
    }
}
