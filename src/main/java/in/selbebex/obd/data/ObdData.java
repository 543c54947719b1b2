package in.selbebex.obd.data;

import in.selbebex.obd.Byteable;

/**
 * OBD data contained in {@link in.selbebex.obd.protocol.ObdProtocol}.
 */
public interface ObdData extends Byteable {

}
