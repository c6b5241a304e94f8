/*
 * Stores the rule map in its own SharedPreferences file, one string per rule type, and reads it
 * back as a fresh HashMap, empty when nothing is stored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.plat.android.HexinApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The market-price order rules last received (rule type → "code|name|…"), kept in
 * SharedPreferences.
 */
public class ShijiaCache
{
    private SharedPreferences prefs()
    {
        // Looked up on each call, from the application instance.
        return HexinApplication.getInstance().getSharedPreferences("shijia_cache", Context.MODE_PRIVATE);
    }

    public void save(Map<String, String> rules)
    {
        // Cleared first, so rule types missing from the new map do not survive from earlier saves.
        SharedPreferences.Editor editor = prefs().edit().clear();
        for (Map.Entry<String, String> rule : rules.entrySet())
        {
            editor.putString(rule.getKey(), rule.getValue());
        }
        editor.apply();
    }

    public HashMap<String, String> load()
    {
        HashMap<String, String> rules = new HashMap<>();
        for (Map.Entry<String, ?> rule : prefs().getAll().entrySet())
        {
            rules.put(rule.getKey(), String.valueOf(rule.getValue()));
        }
        return rules;
    }
}
