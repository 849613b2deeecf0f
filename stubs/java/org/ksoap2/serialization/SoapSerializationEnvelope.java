// Stand-in for the outside library kSOAP2 (org.ksoap2), which no package registry here serves.
// Only the members this app uses are provided.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

/**
 * An envelope whose body is a {@link SoapObject}.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

	/**
	 * When true, the request's parameter elements are written in the operation's namespace
	 * (as .NET-style services expect); when false they are written unqualified.
	 */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}
}
