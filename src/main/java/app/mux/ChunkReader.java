/*
 * Declares a Channel whose reader() yields a ByteBuffer paired with an Integer.
 */
package app.mux;

import app.pipeline.Channel;

import java.nio.ByteBuffer;

import kotlin.Pair;

public interface ChunkReader extends Channel {

    Pair<ByteBuffer, Integer> reader();

}
