package unnamed;

import java.math.BigInteger;

/**
 * A big integer of an RSA key (modulus or exponent).
 */
public class BigNumber extends BigInteger
{
    public BigNumber(int signum, byte[] magnitude)
    {
        super(signum, magnitude);
    }

    public BigNumber(byte[] value)
    {
        super(value);
    }
}
