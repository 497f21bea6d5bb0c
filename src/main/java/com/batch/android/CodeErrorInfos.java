package com.batch.android;

import com.batch.android.util.Condition;

import java.util.List;

/**
 * Why a code was refused, with the conditions involved (may be null)
 */
public final class CodeErrorInfos
{
    private final CodeErrorInfoType type;
    private final List<Condition> conditions;

    /**
     * Both values are stored as passed; conditions may be null.
     */
    public CodeErrorInfos(CodeErrorInfoType type, List<Condition> conditions)
    {
        this.type = type;
        this.conditions = conditions;
    }
}
