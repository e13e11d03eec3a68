/*
 * Plain holder for a reply: integer result and type codes, a message string and a list of strings
 * as data.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.doc;

import java.util.List;

public class DcsOnlineResponse {

    /**
     * result
     **/
    public int result;

    /**
     * type
     **/
    public int type;

    /**
     * message
     **/
    public String message;

    /**
     * data
     **/
    public List<String> data;

}
