/*
 * Line-oriented encoder skeleton. A subclass fixes the atom and line sizes and how an atom is
 * written, and can add line prefixes and a trailer. encode and encodeBuffer read one line of bytes
 * at a time through readBlock, write the prefix, encode the line atom by atom with a possibly
 * short final atom, and finish with the trailer. encode writes newlines between lines, while
 * encodeBuffer writes one after every line. The string variants run these over in-memory streams.
 */
package com.pingan.common.crypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class StreamEncoder {
	protected PrintStream printStream;

	protected void setOutput(OutputStream output) throws IOException {
		printStream = new PrintStream(output);
	}

	protected abstract int bytesPerAtom();

	protected abstract int bytesPerLine();

	protected abstract void encodeAtom(OutputStream output, byte[] buffer,
			int offset, int bufferLength) throws IOException;

	protected void writeTrailer(OutputStream output) throws IOException {
	}

	protected void writeLinePrefix(OutputStream output, int lineLength)
			throws IOException {
	}

	/**
	 * Newlines go through printStream rather than the output argument, so setOutput must run
	 * first; encode and encodeBuffer both call it.
	 */
	protected void writeNewline(OutputStream output) throws IOException {
		printStream.println();
	}

	/**
	 * Reads single bytes until the buffer is full or EOF, so a count below buffer.length means the
	 * stream has ended.
	 */
	protected int readBlock(InputStream input, byte[] buffer) throws IOException {
		int lineLength = 0;
		for (; lineLength < buffer.length; lineLength++) {

			int i = input.read();
			if (i == -1) { // If EOF
				break;
			}

			buffer[lineLength] = (byte) i;
		}

		return lineLength;
	}

	public void encode(InputStream input, OutputStream output)
			throws IOException {
		int offset = 0;
		byte[] buffer = new byte[bytesPerLine()];
		int readBytes = 0;

		setOutput(output);

		do {
			readBytes = readBlock(input, buffer); // Read a line worth of bytes
													// from the input
			if (readBytes == 0) { // We are at the end of the stream so just get
									// out and stop spinning
				break;
			}

			writeLinePrefix(output, readBytes); // Write any bytes that need to
												// go at the start of the line

			for (offset = 0; offset < readBytes; offset += bytesPerAtom()) {
				if (offset + bytesPerAtom() <= readBytes) {
					encodeAtom(output, buffer, offset, bytesPerAtom());
				} else {
					encodeAtom(output, buffer, offset, readBytes - offset);
				}
			}

			if (readBytes < bytesPerLine()) {
				break; // This was the last line to encode.
			}

			writeNewline(output); // Terminate the last line
		} while (true);

		writeTrailer(output); // Write any trailer bytes no matter what.
	}

	public String encodeBytes(byte[] src) {		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ByteArrayInputStream bais = new ByteArrayInputStream(src);
		
		try{
			encode(bais, baos);
			// The encoded bytes are read back as ISO-8859-1, and any failure becomes an Error.
			return baos.toString("8859_1");
			
		}catch(Exception e){
			throw new Error("CharacterEncoder.encode internal error");
		}
	}
	
	public void encodeBuffer(InputStream output , OutputStream outputStream ) throws IOException {
			//input stream!
		
		byte[] buffer = new byte[bytesPerLine()];
		int readBytes;
		int offset;

		setOutput(outputStream);
		
		do {
			readBytes = readBlock(output,buffer);
			if (readBytes == 0) {
				break;
			}

			writeLinePrefix(outputStream, readBytes);
			for (offset = 0; offset < readBytes; offset += bytesPerAtom()) {
				if (offset + bytesPerAtom() <= readBytes) {
					encodeAtom(outputStream, buffer, offset, bytesPerAtom());
				} else {
					encodeAtom(outputStream, buffer, offset, readBytes - offset);
				}
			}
			
			// A full line loops back to a read that returns 0, so the output ends with a newline
			// after the final line either way.
			writeNewline(outputStream);
			
		} while (readBytes >= bytesPerLine());

		writeTrailer(outputStream);		
	}

	public String encodeBufferToString(byte[] src) {
		String s;
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		ByteArrayInputStream byteIn = new ByteArrayInputStream(src);
		
		try {
			encodeBuffer(byteIn, byteOut);
			// toString uses the platform default charset, unlike encodeBytes.
			s = byteOut.toString();
		} 
		catch (Exception e) {
			throw new Error("CharacterEncoder.encodeBuffer internal error");
		}

		return s;
	}
}
