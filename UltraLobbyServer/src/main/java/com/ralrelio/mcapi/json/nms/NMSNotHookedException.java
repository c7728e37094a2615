package com.ralrelio.mcapi.json.nms;

/**
 * Represents an Exception thrown when the {@link NMSHook} class is requested but not hooked (not working).
 */
public class NMSNotHookedException extends Exception {
	/**
	 * Fixed serial version keeps serialized instances compatible across rebuilds.
	 */
	private static final long serialVersionUID = -1482736539139159745L;

	/**
     * Creates a new instance of {@link NMSNotHookedException}.
     */
    public NMSNotHookedException() {
        super("NMS not hooked!");
    }
}
