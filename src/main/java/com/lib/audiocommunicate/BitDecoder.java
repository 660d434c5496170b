/*
 * Turns recorded PCM into bytes by tracking runs of same-sign samples. A short run of one sign
 * followed by a run of the other starts a pulse, and one bit is taken at each pulse's seventh
 * sample. A long run ends the burst and packs the collected bits through encodeBits into the sink.
 * All of this state lives in fields, so a burst may span several writeBits calls.
 */
package com.lib.audiocommunicate;

import android.util.Log;

import com.lib.audiocommunicate.buffer.SampleBuffer;

public class BitDecoder extends BitPacker {

	private static final String TAG = BitDecoder.class.getName();

	private int positiveRun = 0;
	private int negativeRun = 0;
	private final int baseline = 0;

	private int pulseLength = 0;
	private boolean inPulse = false;
	
	private SampleBuffer bitBuffer = new SampleBuffer(1000);

	private double previousCarrier = 0;
	private double previousSample = 0;
	
	static {
		// logEnabled is not declared here, so this sets an inherited static flag when the class
		// loads.
		logEnabled = false;
	}
	
	/**
	 * Gives the sign of one sample against zero, counting zero as negative. An inner sample whose
	 * two neighbours share a sign takes theirs, so {5, -3, 7} at index 1 gives 1.
	 */
	private short signAt(int index, short[] samples) {
		if (index == 0 || index == samples.length - 1) {
			return (short)(samples[index] > baseline ? 1 : -1);
		}

		if (samples[index-1] > baseline && samples[index+1] > baseline) {
			return 1;
		}

		if (samples[index-1] < baseline && samples[index+1] < baseline) {
			return -1;
		}
		
		return samples[index] > baseline ? (byte)1 : (byte)-1;
	}
	
	/**
	 * Packs each full group of eight bit-bytes into a short, with the first bit as bit 0. Bits
	 * 1,0,1,1,0,0,0,0 give 0x0D. Leftover bits short of eight are dropped, and the whole burst
	 * goes to the sink as one element.
	 */
	@Override
	protected synchronized void encodeBits(SampleBuffer bits, int offset, int length, SampleBuffer sink) {
		if(!canEncode(bits, offset, length)) return;

		short[] result = new short[length/8];
		
		for(int i = 0; i < length/8; i++) {
	        int start = i*8;
	        int end = Math.min(start+8, length);

	        int j = 0;
			for(int b = start; b < end; j++, b++) {
	            if (((Byte) bits.get(b)).byteValue() == 1) {
	                result[i] = (short) (result[i] | (1 << j));
	            }
	        }
		}
		
		if(logEnabled){
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < result.length; i++) {
				buffer.append(" 0x"+Integer.toHexString(result[i]));
			}
			Log.d(TAG, buffer.toString());
		}
		
		
		
		sink.add(result);
		
	}

	@Override
	public void writeBits(short[] buffer, int offset, int length, SampleBuffer sink) {
		for(int index = offset; index < offset+length; index++){
			short sign = signAt(index, buffer);
			if (inPulse) {
                pulseLength++;
            }

            if (sign < 0) {
                // Only on the run's second sample is the preceding opposite run judged. That run
                // is then cleared, so later samples skip this check.
                if(++negativeRun >= 2) {
                	// A preceding run of 2 to 7 samples starts a pulse, counted from this run.
                	if (positiveRun >= 2 && positiveRun <= 7) {
                        if (!inPulse) {
                            inPulse = true;
                            pulseLength = negativeRun;
                        }
                    } else if (positiveRun > 11) {
                        // A preceding run above 11 samples closes the burst and restarts pulse
                        // tracking.
                        if(inPulse && bitBuffer.size() > 0){
                            encodeBits(bitBuffer, 0, bitBuffer.size(), sink);
                            bitBuffer.clear();
                        }
                        inPulse = false;
                        pulseLength = 0;
                    }
                	positiveRun = 0;
                }
            } else if (sign > 0) {
                if (++positiveRun >= 2) {
                    if (negativeRun >= 2 && negativeRun <= 7) {
                        if (!inPulse) {
                            inPulse = true;
                            pulseLength = positiveRun;
                        }
                    } else if (negativeRun > 11) {
                        if(inPulse && bitBuffer.size() > 0) {
                            encodeBits(bitBuffer, 0, bitBuffer.size(), sink);
                            bitBuffer.clear();
                        }
                        inPulse = false;
                        pulseLength = 0;
                    }
                    negativeRun = 0;
                }
            }

            boolean bitIsOne = false;
            // The sign at pulse sample two is the reference for the bit taken at sample seven; a
            // mismatch there records a 1.
            if (inPulse && pulseLength == 2) {
                previousCarrier = sign;

            } else if (inPulse && pulseLength == 7) {
                if (Math.abs(sign+previousCarrier) == 2) {
                    // The product of two shorts is computed in int, so it cannot overflow. A
                    // result of zero or less means a sign change here, as does reaching the buffer
                    // end.
                    if (index >= buffer.length-1 || buffer[index] * buffer[index+1] <= 0) {
                        // Starts at -1, so 2 or 3 opposite-sign samples among the next six record
                        // a 1; any other count records a 0.
                        int zeroes = -1;

                        for(int i = index + 1; i <= index + 6 && i < buffer.length; i++) {

                            if (buffer[i] * sign < 0) {
                                zeroes++;
                            }
                        }

                        if(zeroes > 0 && zeroes <= 2) {
                            bitIsOne = true;
                            bitBuffer.add((byte) (bitIsOne ? 1 : 0));
                        }else{
                            bitBuffer.add((byte) (bitIsOne ? 1 : 0));
                        }

                    } else {
                        bitBuffer.add((byte) (bitIsOne ? 1 : 0));
                    }
                } else {
                    bitBuffer.add((byte) 1);
                }
            }

            // Past sample seven, a sign flip with no 1 recorded restarts the pulse count at 1;
            // above 11 it restarts regardless.
            if (pulseLength > 7 && sign + previousSample == 0 && !bitIsOne) {
                pulseLength = 1;
            }

            if(pulseLength > 11){
                pulseLength = 1;
            }

            previousSample = sign;

		}
		
	}
	
}
