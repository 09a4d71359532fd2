package com.solretix.iba.service;

import javacard.framework.Shareable;

/**
 * Extending Shareable lets another applet obtain this interface across the Java Card firewall, and
 * only the methods declared here can be called from that other context. Each method writes its
 * result into buffer from offset and returns the number of bytes written. The caller must pass an
 * array the implementing applet may access, such as the APDU buffer, or the firewall throws a
 * SecurityException.
 */
public interface enrollInterface extends Shareable {

	/*
	 * An API method for users to obtain the enrollment status.
	 * 1) If the value equals to 0x00 and user is enrolling a fingerprint, it means this fingerprint can be added as a template.
	 * 2) If the value equals to 0x00, it means success
	 *
	 * @param buffer The buffer to transport data.
	 * @param offset The position in the buffer.
	 * 
	 * @return bytes The number of transport bytes.
	 */
	public short getEnrollStatus(byte[] buffer, short offset);
	
	/*
	 * An API method to enroll a fingerprint template and add it in the template list.
	 * 
	 * @param templateIndex Indicates which template the current fingerprint will be put into.
	 * @param slotIndex Indicates which slot the current fingerprint will be put into.
	 * @param buffer The buffer to transport data.
	 * @param offset The position in the buffer.
	 * 
	 * @return bytes The number of transport bytes.
	 * 
	 */
	public short singleEnroll(byte templateIndex,byte slotIndex, byte[] buffer,short offset);
	
	/*
	 * An API method to verify the enrolled template.
	 * 
	 * @param templateNumber Numbers of templates of fingerprints you want to verify.
	 * @param buffer The buffer to transport data.
	 * @param offset The position in the buffer.
	 * 
	 * @return bytes The number of transport bytes.
	 * 
	 */
	public short verifyEnroll(byte templateNumber, byte[] buffer,short offset);
	
	/*
	 * An API method to delete all the templates in the template list.
	 * 
	 * @param buffer The buffer to transport data.
	 * @param offset The position in the buffer.
	 * 
	 * @return bytes The number of transport bytes.
	 * 
	 */
	public short deleteTemplates(byte[] buffer,short offset);
	
	/*
	 * An API method to delete a template in the template list.
	 * 
	 * @param templIndex index of template you want to delete.
	 * @param buffer The buffer to transport data.
	 * @param offset The position in the buffer.
	 * 
	 * @return bytes The number of transport bytes.
	 * 
	 */
	public short deleteFinger(byte templIndex,byte[] buffer,short offset);
	
}
