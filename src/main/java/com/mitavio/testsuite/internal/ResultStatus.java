package com.mitavio.testsuite.internal;

import com.mitavio.testsuite.R;

/**
 * A check's or a mediation's result, with the colour that TsHomeActivity shows for it.
 */
public enum ResultStatus {
    /** While the configuration loads. */
    LOADING(R.color.adts_1A7DF1),
    /** The configuration lists no mediation. */
    NONE(R.color.adts_000),
    WARNING(R.color.adts_F5A623),
    FAILED(R.color.adts_DF2E30),
    SUCCESS(R.color.adts_0CA050);

    public final int colorRes;

    ResultStatus(int colorRes) {
        this.colorRes = colorRes;
    }
}
