/*
 * Tells whether a zero-based page index has a page after it. With 25 items at 10 per page the last
 * index is 2, so page 1 gives true and page 2 false; no items gives false.
 */
package com.alnora.tv.mobile.tsny.utils;

/**
 * 是否能加载更多
 */

public class LoadMorePagesUtils {

    public static boolean judgeMore(int allDataCount, int pageSize, int nowPage) {

        if (allDataCount < 1) return false;

        int allPageNum = (allDataCount % pageSize != 0 ? 1 : 0) + allDataCount / pageSize - 1;

        return nowPage < allPageNum;
    }

}
