/*
 * Holds a list of entries, each pairing activity fields with the root of a Node tree. Node nests
 * through children, so walking it needs recursion or a stack.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.apply.workflow;

import java.util.List;

public class PendingNodesBean {

    public List<TreeNode> nodes;

    public static class TreeNode{
        public String activityCode;
        public String activityName;
        public String activityParser;
        public String activityType;
        public Node treeNode;
    }

    public static class Node{
        public String attributes;
        public String checked;
        public List<Node> children;
        public String extend1;
        public String extend2;
        public String extend3;
        public String extend4;
        public String extend5;
        public String extend6;
        /**
         * Separate boolean that nothing here keeps consistent with the children list, which may
         * still be null or empty.
         */
        public boolean hasChildren;
        public String id;
        public String nodeType;
        public String pid;
        public String propertyType;
        public boolean showCheckbox;
        public String state;
        public String text;
    }
}
