/*
 * Encodes HPACK integers and strings and keeps an encoder-side dynamic table with the same
 * end-filled array layout as HpackDecoder. The table budget here is fixed at 4096 bytes.
 * insertEntry performs inline the eviction and growth steps that the decoder splits into
 * evictEntries. writeString always passes zero flag bits, so strings go out without Huffman
 * coding.
 */
package app.http2;

import java.util.Arrays;

public final class HpackEncoder {
    public HeaderEntry[] dynamicTable;
    public int headIndex;
    public final gb.j_2 sink;
    public int dynamicCount = 0;
    public int dynamicSize = 0;

    public HpackEncoder(gb.j_2 sink) {
        this.dynamicTable = new HeaderEntry[8];
        this.headIndex = 7;
        this.sink = sink;
    }

    public final void insertEntry(HeaderEntry entry) {
        int entrySize = entry.size;
        int maxSize = 4096;
        // An entry larger than the fixed budget empties the table and is not stored.
        if (entrySize > 4096) {
            Arrays.fill(this.dynamicTable, (Object) null);
            this.headIndex = this.dynamicTable.length - 1;
            this.dynamicCount = 0;
            this.dynamicSize = 0;
            return;
        }
        // Evicts the oldest entries, working from the array end, until the new entry fits; the
        // surviving entries are then shifted back against the end.
        int bytesToRecover = (this.dynamicSize + entrySize) - maxSize;
        if (bytesToRecover > 0) {
            int index = this.dynamicTable.length - 1;
            int evicted = 0;
            while (index >= this.headIndex && bytesToRecover > 0) {
                int evictedSize = this.dynamicTable[index].size;
                bytesToRecover -= evictedSize;
                this.dynamicSize -= evictedSize;
                this.dynamicCount--;
                evicted++;
                index--;
            }
            HeaderEntry[] table = this.dynamicTable;
            int head = this.headIndex;
            System.arraycopy(table, head + 1, table, head + 1 + evicted, this.dynamicCount);
            this.headIndex += evicted;
        }
        int newCount = this.dynamicCount + 1;
        HeaderEntry[] table = this.dynamicTable;
        // Doubles the array and copies the entries into its back half, just as the decoder does.
        if (newCount > table.length) {
            HeaderEntry[] grown = new HeaderEntry[(table.length * 2)];
            System.arraycopy(table, 0, grown, table.length, table.length);
            this.headIndex = this.dynamicTable.length - 1;
            this.dynamicTable = grown;
        }
        int slot = this.headIndex;
        this.headIndex = slot - 1;
        this.dynamicTable[slot] = entry;
        this.dynamicCount++;
        this.dynamicSize += entrySize;
    }

    /**
     * The reverse of HpackDecoder.readInt; bits holds flag bits OR-ed into the first byte. For
     * example, value 1337 with mask 31 gives bits|31 first, then a remainder of 1306, which is
     * written as 26|128 and then 10.
     */
    public final void writeInt(int value, int prefixMask, int bits) {
        if (value < prefixMask) {
            this.sink.m0(bits | value);
            return;
        }
        this.sink.m0(bits | prefixMask);
        int remaining = value - prefixMask;
        while (remaining >= 128) {
            this.sink.m0((remaining & 127) | 128);
            remaining >>>= 7;
        }
        this.sink.m0(remaining);
    }

    public final void writeString(gb.l data) {
        // The length uses a 7-bit prefix with the high bit clear, which marks the string as not
        // Huffman-coded.
        writeInt(data.c(), 127, 0);
        this.sink.g0(data);
    }
}
