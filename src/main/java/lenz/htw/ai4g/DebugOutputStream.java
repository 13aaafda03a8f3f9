package lenz.htw.ai4g;

import java.io.OutputStream;

/**
 * Takes the console output of the tournament mode and drops it, as the mode drops the AIs' debug
 * drawing.
 */
public class DebugOutputStream extends OutputStream
{
	@Override
	public void write(int b)
    {
	}
}
