package ces.cbc.logic.moder.bean;

import java.util.List;

/**
 * Holds one page of results with its position, size and totals.
 */
public class PageResult {
    public PageResult() {}

    private List pageDatas;
    private long currentPage;// current page
    private long pageSize;// size of page;
    private long pageCount;// count of page;
    private long rowCount;// count of rows;
}
