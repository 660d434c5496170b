package com.lib.audiocommunicate;

/**
 * Settings for one queued transmission: data, pilot and carrier frequencies, and timing.
 */
public class SoundPacket {

	private short[] samples;
	private int frequency;
	private int carrier;
	
	/**
	 * Defaults: 600 bits per second, with 200 ms of lead-in and 200 ms of gap.
	 */
	private int bitRate = 600;
	private int leadIn = 200;
	private int gap = 200;
	
	public void setFrequency(int frequency) {
		if(frequency < 0) throw new IllegalArgumentException();
		this.frequency = frequency;
	}
	
	public void setSamples(short[] samples) {
		this.samples = samples;
	}
	
	public short[] getSamples() {
		return samples;
	}
	
	public int getFrequency() {
		return frequency;
	}
	
	/**
	 * Sets the carrier frequency of this packet, used for start bits and zero bits
	 * @param carrier frequency
	 */
	public void setCarrier(int carrier) {
		if(carrier < 0) throw new IllegalArgumentException();
		this.carrier = carrier;
	}
	
	/**
	 * Returns the carrier frequency of this packet, used for start bits and zero bits
	 * @return the carrier frequency
	 */
	public int getCarrier() {
		return carrier;
	}
	
	/**
	 * Sets the number of bits per second used when modulating the samples
	 * @param bitRate the bit rate
	 */
	public void setBitRate(int bitRate) {
		if(bitRate < 0) throw new IllegalArgumentException();
		this.bitRate = bitRate;
	}
	
	/**
	 * Returns the number of bits per second used when modulating the samples
	 * @return the bit rate
	 */
	public int getBitRate() {
		return bitRate;
	}
	
	/**
	 * Sets the amount of pilot tone to transmit before the data (in ms)
	 * @param leadIn the length of the lead-in
	 */
	public void setLeadIn(int leadIn) {
		if(leadIn < 0) throw new IllegalArgumentException();
		this.leadIn = leadIn;
	}
	
	/**
	 * Returns the amount of pilot tone to transmit before the data (in ms)
	 * @return the length of the lead-in
	 */
	public int getLeadIn() {
		return leadIn;
	}
	
	/**
	 * Sets the amount of pilot tone to transmit after the data (in ms)
	 * @param gap the length of the gap
	 */
	public void setGap(int gap) {
		if(gap < 0) throw new IllegalArgumentException();
		this.gap = gap;
	}
	
	/**
	 * Returns the amount of pilot tone to transmit after the data (in ms)
	 * @return the length of the gap
	 */
	public int getGap() {
		return gap;
	}

}
