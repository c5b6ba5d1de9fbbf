/*
 * Builds outgoing messages on top of PacketBase. Every method calls startPacket with a one-byte
 * code, writes its fields in a fixed order through message.writer(), then calls endPacket. Write
 * exceptions are caught and dropped, so endPacket is still reached even when a write throws.
 */
package unnamed;

public final class PacketWriter extends PacketBase {


    /**
     * Writes s and then s1 as two shorts, so the receiver must read them in that same order.
     */
    public final void writeShortPair(short s, short s1) {
        startPacket( (byte)169 );
        try {
            message.writer().writeShort( s );
            message.writer().writeShort(s1);
        } catch ( Exception ex ) {
        }
        endPacket();
    }

    /**
     * Sends only the code 172, with no body.
     */
    public final void sendAck() {
        startPacket( (byte)172 );
        endPacket();
    }

    public final void sendTextEntry(byte groupIdx, byte slot, String label) {
        startPacket( (byte)51 );
        try {
            // The constant 2 always comes first, ahead of groupIdx, slot and the label.
            message.writer().writeByte( 2 );
            message.writer().writeByte( groupIdx );
            message.writer().writeByte( slot );
            message.writer().writeUTF( label );
        } catch ( Exception ex ) {}
        endPacket();
    }

    public final void sendFlag( byte flag ) {
        startPacket( (byte)54 );
        try {
            message.writer().writeByte( flag );
        } catch ( Exception ex ) {}
        endPacket();
    }

    public final void sendMode( byte mode ) {
        startPacket( (byte)82 );
        try {
            message.writer().writeByte( mode );
        } catch ( Exception ex ) {}
        endPacket();
    }

    public final void sendLevel( byte level ) {
        startPacket( (byte)77 );
        try {
            message.writer().writeByte( level );
        } catch ( Exception ex ) {}
        endPacket();
    }

    public final void sendItemInfo( byte dynamicSize, byte category, short id ) {

        // Debug text is built but never printed
        new StringBuffer( "QUAY_HUY_HIEU>>>>>>>>>>> goilen=" ).append( dynamicSize ).append( " type = " ).append(
                category ).append( " id = " ).append( id );
        startPacket( (byte)161 );
        try {
            // dynamicSize is written unchanged as the first byte, so the caller picks that value;
            // sendPetInfo fixes its own first byte instead.
            message.writer().writeByte( dynamicSize );
            message.writer().writeByte( category );
            message.writer().writeShort( id );
        } catch ( Exception ex ) {}
        endPacket();
    }


    public final void sendPetInfo( byte category, short id ) {

        // Debug text is built but never printed
        new StringBuffer( "Send_Pet>>>>>>>>>>> goilen=4" ).append( " type = " ).append( category ).append(
                " id = " ).append( id );
        startPacket( (byte)176 );
        try {
            // Code 176 is shared with sendPetCount. Only this first byte, 4 here and 3 there,
            // tells the two bodies apart.
            message.writer().writeByte( 4 );
            message.writer().writeByte( category );
            message.writer().writeShort( id );
        } catch ( Exception ex ) {}
        endPacket();
    }

    public final void sendPetCount() {

        // Debug text is built but never printed
        new StringBuffer( "Send_Pet>>>>>>>>>>> goilen=3" );
        startPacket( (byte)176 );
        try {
            // The body is just the byte 3, with no category or id after it.
            message.writer().writeByte( 3 );
        } catch ( Exception ex ) {}
        endPacket();
    }
}
