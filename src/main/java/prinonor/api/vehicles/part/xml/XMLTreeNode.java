package prinonor.api.vehicles.part.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a parsed xml file: its text value and its child nodes.
 */
public class XMLTreeNode {

    private final String value;
    private final List<XMLTreeNode> children = new ArrayList<XMLTreeNode>();

    public XMLTreeNode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the list itself, so children are added through it.
     */
    public List<XMLTreeNode> getChildren() {
        return children;
    }
}
