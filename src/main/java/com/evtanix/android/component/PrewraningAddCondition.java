/*
 * Holds a nested value type for one stock's quote. Name and code are set in the constructor or by
 * their setters, while price, change and change percent stay null until their setters run. Of the
 * quote fields, only price and change percent can be read back.
 */
package com.evtanix.android.component;

/**
 * The conditions of a price alert, checked against the stock's live quote.
 */
public class PrewraningAddCondition
{
    /** A stock's live quote: price, change and change percent. */
    public static class StockQuote
    {
        private String stockName;
        private String stockCode;
        /**
         * Boxed, so it is null until setPrice runs; getPrice then returns null, and unboxing that
         * null throws.
         */
        private Double price;
        private Double changeValue;
        private Double changePercent;

        public StockQuote(String stockName, String stockCode)
        {
            this.stockName = stockName;
            this.stockCode = stockCode;
        }

        public void setStockName(String stockName)
        {
            this.stockName = stockName;
        }

        public void setStockCode(String stockCode)
        {
            this.stockCode = stockCode;
        }

        public Double getPrice()
        {
            return price;
        }

        public void setPrice(double price)
        {
            this.price = price;
        }

        public void setChangeValue(double changeValue)
        {
            this.changeValue = changeValue;
        }

        public Double getChangePercent()
        {
            return changePercent;
        }

        public void setChangePercent(double changePercent)
        {
            this.changePercent = changePercent;
        }
    }
}
