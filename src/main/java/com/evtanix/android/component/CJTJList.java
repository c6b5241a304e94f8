package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The deal statistics of the stock page: the volume dealt at each price, highest price first,
 * summed from the same deals as the details.
 */
public class CJTJList extends StockCJMX
{
    public CJTJList(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public List<String> lines(String[] times, String[] prices, String[] volumes)
    {
        Map<Double, Long> byPrice = new TreeMap<>(java.util.Collections.reverseOrder());
        Map<Double, String> texts = new TreeMap<>();
        for (int i = 0; i < prices.length; i++)
        {
            try
            {
                double price = Double.parseDouble(prices[i]);
                byPrice.merge(price, Long.parseLong(volumes[i]), Long::sum);
                texts.put(price, prices[i]);
            }
            catch (NumberFormatException e)
            {
                // a deal without a number is left out of the sums
            }
        }
        List<String> lines = new ArrayList<>();
        for (Map.Entry<Double, Long> e : byPrice.entrySet())
        {
            lines.add(texts.get(e.getKey()) + "  " + e.getValue());
        }
        return lines;
    }
}
