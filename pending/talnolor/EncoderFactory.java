/*
 * Creates a PayloadEncoder for each requested encoding in a fixed supported set, handing every
 * encoder the same cache and converter; any other encoding is rejected.
 */
package talnolor;

import java.util.Set;

public final class EncoderFactory implements PayloadEncoderFactory
{
    public final EncoderCache cache;
    public final Set<PayloadEncoding> supportedEncodings;
    public final PayloadConverter converter;

    public EncoderFactory(Set supportedEncodings, EncoderCache cache, PayloadConverter converter)
    {
        this.supportedEncodings = supportedEncodings;
        this.cache = cache;
        this.converter = converter;
    }

    @Override
    public PayloadEncoder create(PayloadEncoding encoding, EncodingParams encodingParams)
    {
        // Membership is decided by the set's contains. An unsupported encoding throws
        // IllegalArgumentException, and the message names both the request and the whole supported
        // set.
        if (supportedEncodings.contains(encoding))
        {
            return new PayloadEncoder<>(cache, encoding, encodingParams, converter);
        }
        else
        {
            throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", encoding, supportedEncodings));
        }
    }
}
