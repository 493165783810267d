/*
 * Builds and reads byte frames. Builder.build writes a 0x7E byte, then sender, receiver, command,
 * subcommand and status, four bytes each of session id and sequence number, two bytes each of
 * paramA and paramB, two bytes from a flags-and-length word at offset 18, the payload at 20, a
 * checksum and a closing 0x7E. A Frame wraps such an array and decodes the length word and body
 * through a copy whose ack and encrypted flags are cleared.
 */
package com.gallanor.laser.frame;

import com.gallanor.laser.frame.sequence.ByteUtils;

public class Frame {
    public final byte[] payload;
    public boolean ack;
    public boolean encrypted;

    public Frame(byte[] payload, boolean ack, boolean encrypted) {
        this.payload = payload;
        this.ack = ack;
        this.encrypted = encrypted;
    }

    private Frame applyEncryption(Frame frame) {
        return frame;
    }

    /**
     * Called with this, so the returned frame shares this payload array and always ends with both
     * flags false.
     */
    private Frame copyWithFlags(Frame originalFrame) {
        Frame destination = new Frame(getPayload(), this.isAck(), this.isEncrypted());
        if (originalFrame.isAck()) {
            destination = originalFrame.chainAck(destination);
            destination.setAck(false);
        }

        if (originalFrame.isEncrypted()) {
            destination = originalFrame.chainEncryption(destination);
            destination.setEncrypted(false);
        }

        return destination;
    }

    private Frame applyAck(Frame frame) {
        return frame;
    }

    public Frame chainEncryption(Frame frame) {
        applyEncryption(frame);
        return frame;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public int getPayloadLength() {
        // Keeps the low ten bits (2^10 - 1 = 1023) and drops the flag bits above them, so a raw
        // word of 0x2805 gives 5.
        return getRawLength() & ((int) Math.pow(2, 10) - 1);
    }

    public int getRawLength() {
        Frame frame = copyWithFlags(this);
        byte[] frameData = frame.getPayload();

        // Needs a payload of at least 20 bytes, or the index read throws.
        return ByteUtils.fromBytes(frameData[18], frameData[19]);
    }

    public Frame chainAck(Frame frame) {
        applyAck(frame);
        return frame;
    }

    public void setAck(boolean ack) {
        this.ack = ack;
    }

    public boolean isAck() {
        return ack;
    }

    public byte[] getBody() {
        byte[] body = new byte[getPayloadLength()]; // 获得包体数据
        Frame frame = copyWithFlags(this); // 返回解密和ack标记都删除的frame
        // The body starts right after the 20-byte header, so the array must hold 20 plus the
        // decoded length.
        System.arraycopy(frame.getPayload(), 20, body, 0, getPayloadLength());

        return body;
    }

    public static class Builder {
        public byte sender;
        public byte receiver;
        public byte command;
        public byte subcommand;
        public byte status;
        public int paramA;
        public int paramB;
        public long sessionId;
        public long sequenceNo;
        /**
         * Sizes the array in build; setPayload keeps it equal to the payload's length.
         */
        public int payloadLength;
        public byte[] payload;

        public boolean ackRequired = false;

        // 解密模式
        public int encryptionMode = 0;

        public Builder() {

        }

        public Builder setSender(byte sender) {
            this.sender = sender;
            return this;
        }

        public Builder setPayloadLength(int payloadLength) {
            this.payloadLength = payloadLength;
            return this;
        }

        public Builder setParamA(int paramA) {
            this.paramA = paramA;
            return this;
        }

        public Builder setCommand(byte command) {
            this.command = command;
            return this;
        }

        public Builder setSessionId(int sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setEncryptionMode(int encryptionMode) {
            this.encryptionMode = encryptionMode;
            return this;
        }

        public Builder setReceiver(byte receiver) {
            this.receiver =  receiver;
            return this;
        }

        public Builder setParamB(int paramB) {
            this.paramB = paramB;
            return this;
        }

        public Builder setStatus(byte status) {
            this.status = status;
            return this;
        }

        public Builder setSequenceNo(int sequenceNo) {
            this.sequenceNo = sequenceNo;
            return this;
        }

        public Builder setSubcommand(byte subcommand) {
            this.subcommand = subcommand;
            return this;
        }

        public Builder setAckRequired(boolean ackRequired) {
            this.ackRequired = ackRequired;
            return this;
        }

        public Builder setPayload(byte[] payload) {
            this.payload = payload;
            // A null payload throws NullPointerException here.
            this.setPayloadLength(payload.length);
            return this;
        }

        public byte[] build() {
            byte[] data = new byte[22 + payloadLength]; // 创建数组用来保存数据

            data[0] = 0x7E;
            data[1] = sender;
            data[2] = receiver;
            data[3] = command;
            data[4] = subcommand;
            data[5] = status;

            // session id,占32位
            System.arraycopy(ByteUtils.toBytes(sessionId), 0, data, 6, 4);

            // sequence no.
            System.arraycopy(ByteUtils.toBytes(sequenceNo), 0, data, 10, 4);

            // Only the first two bytes from ByteUtils.toBytes are kept for each param.
            System.arraycopy(ByteUtils.toBytes(paramA), 0, data, 14, 2);
            System.arraycopy(ByteUtils.toBytes(paramB), 0, data, 16, 2);

            // Flag bits are 0x2000 for ack and 0x0400, 0x0800 or 0x0C00 for encryption modes 1 to
            // 3; any other mode adds none. Ack with mode 2 and a 5-byte payload gives 0x2000 |
            // 0x0800 | 5 = 0x2805.
            int buf = 0;
            if (ackRequired) {
                buf |= 0x2000;
            }

            switch (encryptionMode) {
                case 1:
                    buf |= 0x0400;
                    break;
                case 2:
                    buf |= 0x0800;
                    break;
                case 3:
                    buf |= 0x0C00;
                    break;
            }

            // Masks to 0..1023 so the length cannot reach the flag bits; the masked value also
            // replaces the field.
            payloadLength = payloadLength & 0x03ff;
            buf |= payloadLength;
            System.arraycopy(ByteUtils.toBytes(buf), 0, data, 18, 2);

            // payload must hold at least payloadLength bytes, or arraycopy throws.
            if (payloadLength > 0) {
                System.arraycopy(payload, 0, data, 20, payloadLength);
            }

            // check sum
            byte sum = 0;
            // Sums from index 1 up to the byte before the checksum slot, skipping the opening
            // 0x7E; the byte sum wraps modulo 256.
            for (int i = 1; i < data.length - 2; i++) {
                sum += data[i];
            }
            data[data.length - 2] = sum;

            data[data.length - 1] = 0x7E;

            return data;
        }
    }
}
