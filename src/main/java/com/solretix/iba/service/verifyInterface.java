package com.solretix.iba.service;

import javacard.framework.Shareable;

/**
 * This interface is also reached across the applet firewall, so buffer must be accessible from the
 * implementing applet's context. Results are written from offset, and the return value counts the
 * bytes written.
 */
public interface verifyInterface extends Shareable {
	
	/*
	 * An API method to verify the fingerprint with comparing every template that enrolled.
	 * 
	 * @param buffer The buffer to transport data.
	 * @param offset The position in the buffer.
	 * 
	 * @return bytes The number of transport bytes.
	 * 
	 */
	public short verify(byte[] buffer,short offset);
	
	/*
	 * An API method to get the verification result.
	 * 
	 * @param buffer The buffer to transport data.
	 * @param offset The position in the buffer.
	 * 
	 * @return bytes The number of transport bytes.
	 * 
	 */
	public short checkVerifyResult(byte[] buffer,short offset);
	
	/*
	 * An API method to get current logic name and version id status.
	 * 
	 * @param buffer The buffer to transport data.
	 * @param offset The position in the buffer.
	 * 
	 * @return bytes The number of transport bytes.
	 * 
	 */
	public short getCurrent(byte[] buffer,short offset);


}
