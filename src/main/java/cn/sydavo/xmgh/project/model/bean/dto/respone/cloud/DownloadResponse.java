package cn.sydavo.xmgh.project.model.bean.dto.respone.cloud;

public class DownloadResponse {

    /**
     * id : 1ACEDBF9447742C2A7255CFAAEB9A8BF
     * fileName : 1ACEDBF9447742C2A7255CFAAEB9A8BF
     * url :
     * fileNameAll : 1ACEDBF9447742C2A7255CFAAEB9A8BF
     * fileSize : 2201212132
     */


    public String id;
    public String fileName;
    public String url;
    public String fileNameAll;
    /**
     * The sample size 2201212132 is above the int limit of 2147483647, so parse it as long.
     */
    public String fileSize;
}
