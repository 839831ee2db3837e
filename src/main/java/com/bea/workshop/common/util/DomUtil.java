package com.bea.workshop.common.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/** Reads namespace-aware and matches local names, so that a namespace or prefix does not matter. */
public final class DomUtil {

  private DomUtil() {
  }

  /** Null when there is no such file. */
  public static Element root(File file) {
    return file.isFile() ? root(new InputSource(file.toURI().toString())) : null;
  }

  public static Element root(InputSource source) {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      return factory.newDocumentBuilder().parse(source).getDocumentElement();
    }
    catch (Exception e) {
      throw new IllegalArgumentException(e);
    }
  }

  /** None when the parent is null. */
  public static List<Element> elements(Element parent, String name) {
    List<Element> result = new ArrayList<Element>();
    if (parent != null) {
      for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
        if (n instanceof Element && name.equals(n.getLocalName())) {
          result.add((Element) n);
        }
      }
    }
    return result;
  }

  public static Element element(Element parent, String name) {
    List<Element> found = elements(parent, name);
    return found.isEmpty() ? null : found.get(0);
  }
}
