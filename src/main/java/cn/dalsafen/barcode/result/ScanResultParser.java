/*
 * Converts a raw ZXing Result into its typed ParsedResult with ResultParser, and returns null for
 * a null result.
 */
package cn.dalsafen.barcode.result;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

public final class ScanResultParser {
    public static ParsedResult parse(Result result) {
        if (result != null) {
            return ResultParser.parseResult(result);
        }
        return null;
    }
}
