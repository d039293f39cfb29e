/*
 * Holds the fixed rules notice for business sellers in the for-sale categories, as a string that
 * already contains an HTML anchor.
 */
package com.drarotor.common.util.messages;

public final class ForSaleMessages {

    private ForSaleMessages() {
        throw new IllegalStateException();
    }
    public static final String FOR_SALE_REVIEW_BUSINESS        = "Please review our <a href=\"http://help.drarotor.com/articles/General_Information/For-Sale-Category-Rules-for-Business-Sellers \" target=\"blank\">Posting Rules for Business Sellers in For Sale categories</a>.";

}
