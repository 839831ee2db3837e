/*
 * Wraps a DOM element for navigation, finding children by local name through DomUtil so that
 * namespaces are ignored; each child lookup builds fresh wrappers.
 */
package com.bea.workshop.common.util;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** A view of an XML element. */
public final class TreeNode {

  private final Element element;

  public TreeNode(Element element) {
    this.element = element;
  }

  public TreeNode getChildNode(String name) {
    // Only the first matching child is wrapped, and null comes back when none match.
    Element child = DomUtil.element(element, name);
    return child == null ? null : new TreeNode(child);
  }

  public List<TreeNode> getChildNodes() {
    List<TreeNode> nodes = new ArrayList<TreeNode>();
    // Text, comments and other non-element nodes are skipped.
    for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element) {
        nodes.add(new TreeNode((Element) n));
      }
    }
    return nodes;
  }

  /** Null when absent. */
  public String getAttribute(String name) {
    return element.hasAttribute(name) ? element.getAttribute(name) : null;
  }
}
