/*
 * Lists per-node settings; the three booleans default to false when unset.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.apply.workflow;

import java.util.List;

public class FlowActivityBean {

    public List<NodeConfigure> nodes;

    public static class NodeConfigure {
        /**
         * A single String, unlike signButtons, which is a list.
         */
        public String actionButtons;
        public boolean mustAddOpinion;
        public boolean needSignature;
        public boolean showFormOpinion;
        public List<String> signButtons;
    }
}
