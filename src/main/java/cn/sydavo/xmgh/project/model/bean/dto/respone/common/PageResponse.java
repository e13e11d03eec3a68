/*
 * Paged reply: the content is a Page holding the page position counters, the total row count and
 * the rows of the current page.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.common;

import java.util.List;

public class PageResponse<T> extends BaseResponse<PageResponse.Page<T>> {


    public static class Page<T> {

        public int pageNo;
        public int pageSize;
        public int rowStart;
        public int rowEnd;
        public int total;

        public List<T> rows;
    }


}
