/*
 * Catalog entry with an id, a name and a type string; TYPE_SPACE and TYPE_FILE are the defined
 * type values.
 */
package cn.sydavo.xmgh.project.model.bean;

public class CloudCatalogBean {

    public static final String TYPE_SPACE = "space";
    public static final String TYPE_FILE = "file";

    public String id;
    public String name;
    public String type;

}
