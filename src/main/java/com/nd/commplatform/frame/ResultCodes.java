/*
 * Declares int result codes, each equal to the number in its name. Being static final with
 * constant values, they are inlined where used, so changing a value means recompiling every user.
 */
package com.nd.commplatform.frame;

public class ResultCodes {
    /**
     * Declaration order is not numeric. This block holds 104–119, 3014–3020 and 3007, which sits
     * apart from the 3001–3013 block further down.
     */
    public static final int RESULT_118 = 118;
    public static final int RESULT_119 = 119;
    public static final int RESULT_117 = 117;
    public static final int RESULT_116 = 116;
    public static final int RESULT_115 = 115;
    public static final int RESULT_114 = 114;
    public static final int RESULT_113 = 113;
    public static final int RESULT_112 = 112;
    public static final int RESULT_111 = 111;
    public static final int RESULT_110 = 110;
    public static final int RESULT_109 = 109;
    public static final int RESULT_108 = 108;
    public static final int RESULT_107 = 107;
    public static final int RESULT_106 = 106;
    public static final int RESULT_105 = 105;
    public static final int RESULT_104 = 104;
    public static final int RESULT_3014 = 3014;
    public static final int RESULT_3015 = 3015;
    public static final int RESULT_3016 = 3016;
    public static final int RESULT_3017 = 3017;
    public static final int RESULT_3018 = 3018;
    public static final int RESULT_3019 = 3019;
    public static final int RESULT_3020 = 3020;
    public static final int RESULT_3007 = 3007;

    /**
     * 5001, 5002 and 6001, with 6001 declared between the two 500x codes.
     */
    public static final int RESULT_5002 = 5002;
    public static final int RESULT_6001 = 6001;
    public static final int RESULT_5001 = 5001;

    /**
     * These values match ContentIds.CONTENT_1001 and CONTENT_1002. Both are plain ints, so the
     * compiler cannot tell a result code from a page ID.
     */
    public static final int RESULT_1001 = 1001;
    public static final int RESULT_1002 = 1002;

    /**
     * 3001 to 3013 except 3007, which is declared in the first block.
     */
    public static final int RESULT_3001 = 3001;
    public static final int RESULT_3002 = 3002;
    public static final int RESULT_3004 = 3004;
    public static final int RESULT_3003 = 3003;
    public static final int RESULT_3005 = 3005;
    public static final int RESULT_3006 = 3006;
    public static final int RESULT_3008 = 3008;
    public static final int RESULT_3009 = 3009;
    public static final int RESULT_3010 = 3010;
    public static final int RESULT_3011 = 3011;
    public static final int RESULT_3012 = 3012;
    public static final int RESULT_3013 = 3013;

    /**
     * 4001 to 4007, with 4007 declared second rather than last.
     */
    public static final int RESULT_4001 = 4001;
    public static final int RESULT_4007 = 4007;
    public static final int RESULT_4002 = 4002;
    public static final int RESULT_4003 = 4003;
    public static final int RESULT_4004 = 4004;
    public static final int RESULT_4005 = 4005;
    public static final int RESULT_4006 = 4006;

    /**
     * 7001 and 7002, then 7050, 7060 and 7061, leaving the numbers in between undeclared.
     */
    public static final int RESULT_7001 = 7001;
    public static final int RESULT_7002 = 7002;
    public static final int RESULT_7050 = 7050;
    public static final int RESULT_7060 = 7060;
    public static final int RESULT_7061 = 7061;
}
