/*
 * Stand-in for the host application's MCU data: the IPs of one MCU, read from an XML data file
 * (mcu.xml on the classpath by default). Written for this project; the host is not to be had.
 */
package com.st.microxplorer.mcu;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class Mcu {

	private final Map<String, IP> ips = new LinkedHashMap<String, IP>();

	/**
	 * Reads the MCU from the data file at path, or from the default data when path is null.
	 */
	public static Mcu load(String path) {
		try (InputStream in = path == null ? Mcu.class.getResourceAsStream("/mcu.xml") : new FileInputStream(path)) {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			Mcu mcu = new Mcu();
			for (Element ipElement : children(root, "IP")) {
				IP ip = new IP(mcu, ipElement.getAttribute("Name"), !"false".equals(ipElement.getAttribute("Used")));
				for (Element paramElement : children(ipElement, "RefParameter")) {
					ip.addRefParameter(new RefParameter(ip, paramElement));
				}
				mcu.ips.put(ip.getName(), ip);
			}
			return mcu;
		} catch (IOException | ParserConfigurationException | SAXException | IllegalArgumentException e) {
			throw new IllegalArgumentException("Cannot read the MCU data " + (path == null ? "mcu.xml" : path), e);
		}
	}

	static List<Element> children(Element parent, String tag) {
		List<Element> children = new ArrayList<Element>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && tag.equals(node.getNodeName())) {
				children.add((Element) node);
			}
		}
		return children;
	}

	/** The IP of that name, or null. */
	public IP getIP(String name) {
		return ips.get(name);
	}

	public Collection<IP> getIPs() {
		return ips.values();
	}
}
