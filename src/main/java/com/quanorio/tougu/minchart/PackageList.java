/*
 * Frames a batch of Package requests into one byte message and parses replies back into packages.
 * To send, packages go in through addPackage. prepareReqData then sizes the batch and sets
 * packageNum, dataLen and length. copyBytes writes a 22-byte head, the session text and every
 * package body, encrypting the bodies with DES when encrypt is ENCRYPT_DES. To receive, parseHead
 * must run before parseBody, because the body step needs the session length, encrypt flag and
 * package count that the head step reads. The session text and its length are static, so all
 * instances share them, and a parse on one list changes what the next list writes.
 */
package com.quanorio.tougu.minchart;

import java.util.Vector;

public class PackageList {

    public static final byte PLATFORM_ANDROID = 6;

    /**
     * Result codes returned by parseBody, which produces SUCC, ERROR_UNENCRYPT, ERROR_1 and
     * ERROR_2.
     */
    public static byte PACKAGE_LIST_OP_SUCC = 1;
    public static byte PACKAGE_LIST_OP_ERROR = 2;
    public static byte PACKAGE_LIST_OP_ERROR_UNENCRYPT = 3;

    public static byte PACKAGE_LIST_OP_ERROR_1 = 101;
    public static byte PACKAGE_LIST_OP_ERROR_2 = 102;
    public static byte PACKAGE_LIST_OP_ERROR_3 = 103;
    public static byte PACKAGE_LIST_OP_ERROR_4 = 104;
    public static byte PACKAGE_LIST_OP_ERROR_5 = 105;
    public static byte PACKAGE_LIST_OP_ERROR_6 = 106;
    public static byte PACKAGE_LIST_OP_ERROR_7 = 107;
    public static byte PACKAGE_LIST_OP_ERROR_8 = 108;
    public static byte PACKAGE_LIST_OP_ERROR_9 = 109;

    public static final int PACKAGE_HEADTAG = 0xCCC1;
    /**
     * Head size in bytes: tag 4, length 4, push 1, compress 1, encrypt 1, platform 1, product id
     * 4, package count 1, bulletin id 4 and session length 1, which adds up to 22.
     */
    public static final int MIN_HEAD_LEN = 22;

    public static final byte COMPRESS_NONE = 0x00;
    public static final byte COMPRESS_GLIB = 0x01;

    public static final byte ENCRYPT_NONE = 0x00;
    public static final byte ENCRYPT_DES = 0x02;

    public byte reqIdType = 1;//reqId类型(int、long)

    public int headTag = PACKAGE_HEADTAG;
    public int errorTimes = 0;
    /**
     * Cleared by addPackage as soon as an added package cannot be retried, and never set back to
     * true in this class.
     */
    public boolean canRetry = true;
    /**
     * Sum of the packages' reqLength, set by prepareReqData; dataLenEncrypt is that sum rounded up
     * to a multiple of 8.
     */
    int dataLen = 0;
    int dataLenEncrypt = 0;

    Vector<Package> packageVector = new Vector<Package>();

    public int length = 0;
    public byte push = 0;

    public byte compress = COMPRESS_NONE;
    public byte encrypt = ENCRYPT_NONE;
    public byte platformType = PLATFORM_ANDROID;

    public int productId = 1020025;

    public byte packageNum = 0;

    /**
     * Shared by all instances. parseBody writes the session; sessionLength holds its byte count,
     * set by prepareReqData when sending and by parseHead when receiving.
     */
    public static String session;
    private static int sessionLength;

    /**
     * Taken from DataMgr.systemAlertId when the list is built, then overwritten by parseHead from
     * a received head.
     */
    public int nNewBulletinID = DataMgr.systemAlertId;

    /**
     * Only the first construction sets the shared session to empty, so a session received earlier
     * survives new lists.
     */
    public PackageList() {
        if (session == null) {
            session = "";
            sessionLength = 0;
        }
    }

    /**
     * Builds a reply list with one entry per request package. Each entry carries the request's
     * reqId as its retId and an ErrorBody with the given id; a null message leaves the ErrorBody's
     * own default. An empty request list gives an empty reply.
     */
    public PackageList CreateErrorPackageList(int errorId, String errorMsg) {
        PackageList retList = new PackageList();
        Package retPack;

        for (int i = 0; i < getPackageNum(); i++) {
            Package reqPack = getPackage(i);

            retPack = new Package();
            retPack.retId = reqPack.reqId;
            ErrorBody errorBody = new ErrorBody();
            errorBody.i_errorId = errorId;
            if (errorMsg != null) {
                errorBody.str_errorMsg = errorMsg;
            }

            retPack.setBody(errorBody);

            retList.addPackage(retPack);
        }

        return retList;
    }

    /**
     * Accepts a package while the list still has the default reqIdType 1, or when the types match;
     * the first accepted package of another type locks the list to that type. For example, after a
     * type 2 package is added, a type 1 package is rejected with a message on standard error and
     * is not stored.
     */
    public void addPackage(Package pack) {
        if (reqIdType == 1 || reqIdType == pack.reqIdType) {
            if (!pack.canRetry) {
                canRetry = false;
            }

            reqIdType = pack.reqIdType;
            packageVector.addElement(pack);
        } else {
            System.err.println("addPackage Error(Error reqIdType)");
            return;
        }
    }

    public boolean copyBytes(byte[] data, int size) {
        boolean ret = false;

        // Room is checked for the head and the session only; the package bytes follow at offset
        // size + 22 + sessionLength.
        if (data != null && data.length - size >= MIN_HEAD_LEN + sessionLength) {
            Utility.utilFuncInt2byte(data, size, headTag);
            size += 4;
            Utility.utilFuncInt2byte(data, size, length);
            size += 4;

            data[size++] = push;

            data[size++] = compress;
            data[size++] = encrypt;
            data[size++] = platformType;

            Utility.utilFuncInt2byte(data, size, productId);
            size += 4;

            data[size++] = packageNum;
            //nNewBulletinID
            Utility.utilFuncInt2byte(data, size, nNewBulletinID);
            size += 4;


            // The session length is sent as one byte, which is why prepareReqData refuses sessions
            // of 256 characters or more.
            data[size++] = (byte) sessionLength;
            Utility.utilFuncAsciiString2Bytes(data, size, session);
            size += sessionLength;

            int i = 0;
            int packSize = 0;

            byte[] packData = null;

            // With DES, the packages are first laid out from offset 0 in a scratch array of
            // dataLen bytes, then encrypted and copied in after the session; without DES they are
            // written straight into data.
            if (encrypt == ENCRYPT_DES) {
                packData = new byte[dataLen];
                packSize = 0;
            } else {
                packData = data;
                packSize = size;
            }

            for (i = 0; i < packageVector.size(); i++) {
                Package pack = packageVector.elementAt(i);

                pack.copyBytes(packData, packSize);
                packSize += pack.reqLength;
            }

            if (encrypt == ENCRYPT_DES) {
                byte[] out = DesEncrypt.Des(Utility.GetInstance().systemOptionDesKey, packData, 0, packData.length, true);
                Utility.utilFuncByteCopyByte(data, size, out, 0, out.length);
            }

            ret = true;
        }

        return ret;
    }

    /**
     * Returns null rather than throwing for an index outside 0 to getPackageNum() - 1.
     */
    public Package getPackage(int index) {
        Package ret = null;

        if (index >= 0 && index < getPackageNum()) {
            ret = packageVector.elementAt(index);
        }

        return ret;
    }

    public int getPackageNum() {
        return packageVector.size();
    }

    /**
     * Needs parseHead first for sessionLength, encrypt and packageNum. size points just past the
     * head, and packLength is the byte count handed to DES after the session.
     */
    public byte parseBody(byte[] data, int size, int packLength) {
        byte byteArray[] = data;
        if (data == null || data.length - size < sessionLength) {
            return PACKAGE_LIST_OP_ERROR_1;
        }

        // Overwrites the shared session, so later requests from any list send the session the
        // server returned.
        session = Utility.utilFuncBytes2AsciiString(data, size, sessionLength);

        Package pack;
        size += sessionLength;

        // Decryption yields a new array, so offsets restart at 0 inside it.
        if (encrypt == ENCRYPT_DES) {
            byteArray = DesEncrypt.Des(Utility.GetInstance().systemOptionDesKey, data, size, packLength, false);
            if (byteArray == null) {
                return PACKAGE_LIST_OP_ERROR_UNENCRYPT;
            }
            size = 0;
        }

        // Each package moves the offset on by its own retLength. A package that addPackage rejects
        // over reqIdType is not stored, but its bytes are still stepped over.
        for (int i = 0; i < packageNum; i++) {
            pack = new Package();
            if (!pack.parse(byteArray, size)) {
                return PACKAGE_LIST_OP_ERROR_2;
            }
            pack.newsId = nNewBulletinID;
            addPackage(pack);

            size += pack.retLength;
        }

        return PACKAGE_LIST_OP_SUCC;
    }

    /**
     * Reads the head at offset size in the same order copyBytes writes it, and returns false if
     * fewer than 22 bytes remain.
     */
    public boolean parseHead(byte[] data, int size) {
        boolean ret = false;
        int cursor = 0;
        if (data != null && data.length - size >= MIN_HEAD_LEN) {
            cursor = 0;
            headTag = Utility.utilFuncByte2int(data, cursor + size);
            cursor += 4;
            length = Utility.utilFuncByte2int(data, cursor + size);
            cursor += 4;

            push = data[cursor + size];
            ++cursor;

            compress = data[cursor + size];
            ++cursor;
            encrypt = data[cursor + size];
            ++cursor;
            platformType = data[cursor + size];
            ++cursor;

            productId = Utility.utilFuncByte2int(data, cursor + size);
            cursor += 4;

            packageNum = data[cursor + size];
            ++cursor;
            // nNewBulletinID
            nNewBulletinID = Utility.utilFuncByte2int(data, cursor + size);
            cursor += 4;

            // Masked to 0..255 because Java bytes are signed; a length byte of 0xC8 would
            // otherwise read as -56.
            sessionLength = data[cursor + size] & 0xFF;
            ++cursor;

            ret = true;
        }

        return ret;
    }


    /**
     * Must run before copyBytes. It returns false when the session has 256 or more characters, or
     * when any package is null or has a negative reqLength; in that case some fields are already
     * updated.
     */
    public boolean prepareReqData() {
        boolean ret = false;

        packageNum = (byte) packageVector.size();

        if (session.length() < 256) {
            sessionLength = session.length();

            length = MIN_HEAD_LEN + sessionLength;

            dataLen = 0;
            for (int i = 0; i < packageNum; i++) {
                Package pack = packageVector.elementAt(i);
                if (pack != null && pack.reqLength >= 0) {
                    dataLen += pack.reqLength;
                } else {
                    return ret;
                }
            }

            if (encrypt == ENCRYPT_DES) {
                //DES 分组长度为8，数据长度按8字节对齐
                if (dataLen % 8 == 0) {
                    dataLenEncrypt = dataLen;
                } else {
                    // Rounds up to the next multiple of 8; for example dataLen 21 gives 21 / 8 * 8
                    // + 8 = 24, while 16 stays 16.
                    dataLenEncrypt = dataLen / 8 * 8 + 8;
                }

                length += dataLenEncrypt;
            } else {
                length += dataLen;
            }

            ret = true;
        }

        return ret;
    }

    public void removeAllPackage() {
        packageVector.removeAllElements();
    }
}
