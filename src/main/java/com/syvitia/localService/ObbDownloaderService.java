/*
 * Subclass of the expansion downloader service that adds no members of its own.
 */
package com.syvitia.localService;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class ObbDownloaderService extends DownloaderService {
}
