/*
 * Immutable description of one expansion file: whether it is the main file, its version and its
 * size.
 */
package com.syvitia.clashoflords2_ru;

class XAPKFile {
    final boolean mIsMain;
    final int mFileVersion;
    final long mFileSize;

    XAPKFile(boolean isMain, int fileVersion, long fileSize) {
        mIsMain = isMain;
        mFileVersion = fileVersion;
        mFileSize = fileSize;
    }
}
