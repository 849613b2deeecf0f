// Stand-in for the outside library kSOAP2 (org.ksoap2), which no package registry here serves.
// Only the members this app uses are provided.
package org.ksoap2;

/**
 * A SOAP message: the version, the outgoing body and the parsed incoming body.
 */
public class SoapEnvelope {

	/** SOAP 1.1, the only version the app asks for. */
	public static final int VER11 = 110;

	/** The SOAP namespace of version 1.1 envelopes. */
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public int version;

	/** The object sent as the body of the request. */
	public Object bodyOut;

	/** The first element of the reply's body, filled in by the transport. */
	public Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
