/*
 * Fills quote prices from a parsed frame after the base parse has run. Only a GroupNode of type
 * 0xa sets the last, previous close and open prices, and its children supply the high, the low and
 * further prices handed to addPrice. getHighPrice falls back to the base class when no positive
 * high was parsed.
 */
package unnamed;

public class StockQuotePacket extends AbstractPacket {

    public static final int TYPE_PRIMARY = 1;

    public static final int TYPE_SECONDARY = 2;

    public int lastPrice;

    public int openPrice = 0;

    public int highPrice;

    public int lowPrice;

    public int previousClose;

    @Override
    public void parse(Frame param) {
        super.parse(param);

        // Frames of another class or group type leave the fields at their earlier values.
        if (param instanceof GroupNode) {
            GroupNode groupNode = (GroupNode) param;
            int type = groupNode.getType();

            if (type != 0xa) {
                return;
            }

            lastPrice = groupNode.getLastPrice();
            previousClose = groupNode.getPreviousClose();
            openPrice = groupNode.getOpenPrice();

            int count = groupNode.getChildCount();

            for (int i = 0; i < count; i++) {
                NodeItem frame = groupNode.getChild(i);

                // A ValueField flagged high or low fills that field; any other ValueField and any
                // other non-null child go to addPrice in child order.
                if (frame instanceof ValueField) {
                    ValueField valueField = (ValueField) frame;
                    int value = valueField.getPrice();
                    if (valueField.isHighPrice()) {
                        highPrice = value;
                    } else if (valueField.isLowPrice()) {
                        lowPrice = value;
                    } else {
                        addPrice(value);
                    }
                } else if (frame != null) {
                    int value = frame.getValue();
                    addPrice(value);
                }
            }
        }
    }

    @Override
    public int getPacketType() {
        return 3009;
    }

    @Override
    public int getLastPrice() {
        return this.lastPrice;
    }

    @Override
    public int getPreviousClose() {
        return previousClose;
    }

    @Override
    public int getHighPrice() {
        int highPrice = this.highPrice;
        // A high of zero or below, as when no high child arrived, defers to the base class value.
        return highPrice <= 0 ? super.getHighPrice() : highPrice;
    }

    public int getLowPrice() {
        return lowPrice;
    }

}
