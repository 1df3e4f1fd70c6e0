/*
 * Decodes HPACK header data for HTTP/2. It reads prefix-coded integers and length-prefixed
 * strings, which may be Huffman-coded, and maintains the dynamic header table. The table is an
 * array filled from the end toward the front: headIndex is the next free slot, the newest entry
 * sits just after it, and the oldest sits at the array's end. insertEntry records each header in
 * headerList, evicts from the end until the new entry fits within settingsTableSize, and doubles
 * the array when it is full. getHeader maps indexes past the static table onto this array.
 */
package app.http2;

import gb.w;

import huffman.HuffmanNode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public final class HpackDecoder {
    // Dynamic table entries are filled from the end of the array towards the front.
    public HeaderEntry[] dynamicTable;
    /**
     * Starts at the last slot because the first entry is stored at the array's end.
     */
    public int headIndex;
    public final ArrayList headerList = new ArrayList();
    public int dynamicCount = 0;
    /**
     * Sum of the size fields of the stored entries, compared against settingsTableSize.
     */
    public int dynamicSize = 0;
    public int maxTableSize = 4096;
    /**
     * Byte budget that insertEntry checks; it starts at the HPACK default of 4096.
     */
    public int settingsTableSize = 4096;
    public final w source;

    public HpackDecoder(FrameSource frameSource) {
        this.dynamicTable = new HeaderEntry[8];
        this.headIndex = 7;
        this.source = gb.b_2.c(frameSource);
    }

    /**
     * Walks from the array end (the oldest entry) toward headIndex and drops whole entries until
     * bytesToRecover is covered. For example, with entries of 40 and 50 bytes at the end and 60
     * bytes to recover, both entries are evicted, which frees 90 bytes.
     */
    public final int evictEntries(int bytesToRecover) {
        int index;
        if (bytesToRecover > 0) {
            index = this.dynamicTable.length - 1;
            int evicted = 0;
            while (index >= this.headIndex && bytesToRecover > 0) {
                int entrySize = this.dynamicTable[index].size;
                bytesToRecover -= entrySize;
                this.dynamicSize -= entrySize;
                this.dynamicCount--;
                evicted++;
                index--;
            }
            HeaderEntry[] table = this.dynamicTable;
            int head = this.headIndex;
            // Shifts the surviving entries toward the end by the number evicted, so they stay
            // packed against the array's end.
            System.arraycopy(table, head + 1, table, head + 1 + evicted, this.dynamicCount);
            this.headIndex += evicted;
            return evicted;
        }
        return 0;
    }

    public final gb.l getHeader(int index) throws IOException {
        if (index >= 0 && index <= HpackTables.staticHeaders.length - 1) {
            return HpackTables.staticHeaders[index].name;
        }
        int size = HpackTables.staticHeaders.length;
        // With S static entries, index S maps to headIndex+1, the newest dynamic entry, and higher
        // indexes reach older entries.
        int position = (this.headIndex + 1) + (index - size);
        if (position < 0 || position >= this.dynamicTable.length) {
            // The message reports the index plus one, counting from one.
            throw new IOException("Header index too large " + (index + 1));
        }
        return this.dynamicTable[position].name;
    }

    public final void insertEntry(HeaderEntry entry) {
        // The header is recorded before any size check, so even an entry too large for the table
        // is still output.
        this.headerList.add(entry);
        int entrySize = entry.size;
        int maxSize = this.settingsTableSize;
        int currentSize = this.dynamicSize;
        // An entry larger than the whole budget empties the table and is not stored.
        if (entrySize > maxSize) {
            Arrays.fill(this.dynamicTable, (Object) null);
            this.headIndex = this.dynamicTable.length - 1;
            this.dynamicCount = 0;
            this.dynamicSize = 0;
            return;
        }
        // Evicts only the bytes by which the new entry would exceed the budget; a result of zero
        // or less evicts nothing.
        evictEntries((currentSize + entrySize) - maxSize);
        int newCount = this.dynamicCount + 1;
        HeaderEntry[] table = this.dynamicTable;
        // When the array grows, the old contents move into the back half so they stay at the end.
        // headIndex becomes the old length minus one; for example, growing from 8 to 16 slots
        // leaves headIndex at 7.
        if (newCount > table.length) {
            HeaderEntry[] grown = new HeaderEntry[table.length * 2];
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

    public final gb.l readString() {
        w source = this.source;
        byte readByte = source.readByte();
        int i = 0;
        // The high bit of the first byte flags Huffman coding, and the low seven bits begin the
        // length.
        boolean huffmanEncoded = (readByte & 0x80) == 128;
        int length = readInt(readByte & 0xff, 127);
        if (huffmanEncoded) {
            HuffmanCodec huffman = HuffmanCodec.INSTANCE;
            long byteCount = length;
            source.n0(byteCount);
            byte[] bytes = source.L.M(byteCount);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            HuffmanNode root = huffman.root;
            HuffmanNode node = root;
            int accumulator = 0;
            int bitCount = 0;
            // Each byte is shifted into accumulator. While at least 8 bits are pending, the top 8
            // pending bits index the current node's table. A leaf writes its symbol and consumes
            // only its terminalBits, leaving the rest for the next lookup. An inner node consumes
            // all 8 bits and descends.
            for (; i < bytes.length; i++) {
                accumulator = accumulator << 8 | bytes[i] & 0xff;
                bitCount += 8;
                while (bitCount >= 8) {
                    // The int accumulator drops high bits as it shifts, but the & 0xff mask reads
                    // only the pending bits, so this loss does no harm.
                    node = ((HuffmanNode[]) node.children)[accumulator >>> bitCount - 8 & 0xff];
                    if (node.children == null) {
                        stream.write(node.symbol);
                        bitCount -= node.terminalBits;
                        node = root;
                        continue;
                    }
                    bitCount -= 8;
                }
            }
            // Decode the remaining bits that do not fill a whole byte.
            while (bitCount > 0) {
                // The leftover bits are shifted into the top of an 8-bit index. A lookup counts
                // only if it reaches a leaf whose code fits in the remaining bits; otherwise the
                // leftover bits are padding and decoding stops.
                HuffmanNode next = ((HuffmanNode[]) node.children)[accumulator << 8 - bitCount & 0xff];
                if (next.children != null) {
                    break;
                }
                int terminalBits = next.terminalBits;
                if (terminalBits > bitCount) {
                    break;
                }
                stream.write(next.symbol);
                bitCount -= terminalBits;
                node = root;
            }
            return gb.l.h(stream.toByteArray());
        }
        // Strings without the Huffman flag are read as raw bytes of the given length.
        return source.u(length);
    }

    /**
     * Decodes an HPACK integer with an N-bit prefix. A prefix below the all-ones mask is the value
     * itself. Otherwise each continuation byte adds seven bits, lowest group first, and a byte
     * with its high bit clear ends the value. For example, mask 31, prefix 31, then bytes 0x9A and
     * 0x0A give 57 after the first byte and (10 << 7) + 57 = 1337.
     */
    public final int readInt(int firstByte, int prefixMask) {
        int shift = 0;
        int prefix = firstByte & prefixMask;
        if (prefix < prefixMask) {
            return prefix;
        }
        while (true) {
            byte readByte = this.source.readByte();
            int value = readByte & 255;
            if ((readByte & 128) == 0) {
                return (value << shift) + prefixMask;
            }
            // prefixMask is reused here as the running total.
            prefixMask += (readByte & 127) << shift;
            shift += 7;
        }
    }
}
