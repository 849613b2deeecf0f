// Stand-in for the outside library kSOAP2 (org.ksoap2), which no package registry here serves.
// Only the members this app uses are provided.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Sends a SOAP 1.1 request by HTTP POST and parses the reply into the envelope.
 */
public class HttpTransportSE {

	private static final int TIMEOUT_MS = 20000;

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url == null ? null : url.trim();
	}

	/**
	 * Posts envelope.bodyOut (a SoapObject) and stores the first element of the reply's Body
	 * in envelope.bodyIn as a SoapObject, or null if the Body is empty.
	 *
	 * @throws IOException on a network error, an unreadable reply or a SOAP Fault
	 */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		boolean dotNet = envelope instanceof SoapSerializationEnvelope
				&& ((SoapSerializationEnvelope) envelope).dotNet;
		byte[] request = buildRequest((SoapObject) envelope.bodyOut, dotNet).getBytes("UTF-8");

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			conn.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
			conn.setFixedLengthStreamingMode(request.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(request);
			} finally {
				out.close();
			}

			int status = conn.getResponseCode();
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in == null) {
				throw new IOException("HTTP " + status + " from " + url);
			}
			Element first;
			try {
				first = firstBodyElement(in);
			} catch (IOException e) {
				if (status >= 400) {
					throw new IOException("HTTP " + status + " from " + url, e);
				}
				throw e;
			} finally {
				in.close();
			}

			if (first != null && "Fault".equals(first.getLocalName())) {
				throw new IOException("SOAP Fault: " + childText(first, "faultcode") + ": "
						+ childText(first, "faultstring"));
			}
			if (status >= 400) {
				throw new IOException("HTTP " + status + " from " + url);
			}
			envelope.bodyIn = first == null ? null : toSoapObject(first);
		} finally {
			conn.disconnect();
		}
	}

	private static String buildRequest(SoapObject op, boolean dotNet) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:soap=\"").append(SoapEnvelope.ENV).append("\"");
		sb.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
		sb.append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
		sb.append("<soap:Body>");
		// With dotNet the parameters inherit the operation's namespace as the default namespace;
		// otherwise only the operation element is qualified and the parameters are unqualified.
		String tag = dotNet ? op.getName() : "n0:" + op.getName();
		sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"");
		escape(sb, op.getNamespace() == null ? "" : op.getNamespace());
		sb.append("\">");
		writeProperties(sb, op);
		sb.append("</").append(tag).append('>');
		sb.append("</soap:Body></soap:Envelope>");
		return sb.toString();
	}

	private static void writeProperties(StringBuilder sb, SoapObject obj) {
		for (int i = 0; i < obj.getPropertyCount(); i++) {
			String name = obj.getPropertyName(i);
			Object value = obj.getProperty(i);
			if (value == null) {
				sb.append('<').append(name).append(" xsi:nil=\"true\"/>");
				continue;
			}
			sb.append('<').append(name).append('>');
			if (value instanceof SoapObject) {
				writeProperties(sb, (SoapObject) value);
			} else {
				escape(sb, value.toString());
			}
			sb.append("</").append(name).append('>');
		}
	}

	private static void escape(StringBuilder sb, String text) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\r': sb.append("&#13;"); break;
			default: sb.append(c);
			}
		}
	}

	/** Parses the reply and returns the first element inside Envelope/Body, or null. */
	private static Element firstBodyElement(InputStream in) throws IOException {
		Element root;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setExpandEntityReferences(false);
			try {
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (Exception ignored) {
				// Not every parser knows this feature; SOAP replies carry no DTD anyway.
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			root = builder.parse(in).getDocumentElement();
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("Unreadable SOAP reply: " + e.getMessage(), e);
		}
		if (root == null || !"Envelope".equals(root.getLocalName())) {
			throw new IOException("Reply is not a SOAP Envelope");
		}
		for (Element e = firstChildElement(root); e != null; e = nextElement(e)) {
			if ("Body".equals(e.getLocalName())) {
				return firstChildElement(e);
			}
		}
		throw new IOException("SOAP Envelope has no Body");
	}

	private static SoapObject toSoapObject(Element element) {
		SoapObject result = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (Element child = firstChildElement(element); child != null; child = nextElement(child)) {
			if (firstChildElement(child) != null) {
				result.addProperty(child.getLocalName(), toSoapObject(child));
			} else {
				// Text children are stored as String here, while kSOAP2 gives SoapPrimitive
				// objects for them, so a cast to SoapPrimitive fails against this class, though
				// toString gives the same text.
				result.addProperty(child.getLocalName(), child.getTextContent());
			}
		}
		return result;
	}

	private static String childText(Element parent, String localName) {
		for (Element e = firstChildElement(parent); e != null; e = nextElement(e)) {
			if (localName.equals(e.getLocalName())) {
				return e.getTextContent();
			}
		}
		return "";
	}

	private static Element firstChildElement(Node parent) {
		Node n = parent.getFirstChild();
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	private static Element nextElement(Node node) {
		Node n = node.getNextSibling();
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}
}
