/*
 * Declares the integer IDs that name frame pages. As interface fields they are implicitly public
 * static final compile-time constants, which lets ContentFactory use them as switch labels. It
 * also means their values are inlined into the code that uses them. Each value equals the number
 * in its name, and declaration order carries no meaning.
 */
package com.nd.commplatform.frame;

/**
 * 
 * 框架内容的ＩＤ列表
 * 存放所有界面的ＩＤ号码
 */
public interface ContentIds {
    /**
     * 510–514, like 501–509 and 1110 below, have no case in ContentFactory. Asking it for them
     * returns null.
     */
    int CONTENT_510 = 510;
    int CONTENT_511 = 511;
    int CONTENT_512 = 512;
    int CONTENT_513 = 513;
    int CONTENT_514 = 514;
    int CONTENT_5 = 5;
    int CONTENT_125 = 125;
    int CONTENT_126 = 126;
    int CONTENT_3 = 3;
    int CONTENT_602 = 602;
    int CONTENT_603 = 603;
    int CONTENT_604 = 604;
    int CONTENT_605 = 605;
    int CONTENT_1110 = 1110;
    int CONTENT_1201 = 1201;
    int CONTENT_1001 = 1001;
    int CONTENT_1004 = 1004;
    int CONTENT_1007 = 1007;
    int CONTENT_1002 = 1002;
    int CONTENT_1003 = 1003;
    int CONTENT_1005 = 1005;
    int CONTENT_1006 = 1006;
    int CONTENT_1008 = 1008;
    int CONTENT_1010 = 1010;
    int CONTENT_1012 = 1012;
    int CONTENT_1011 = 1011;
    int CONTENT_1013 = 1013;

    /**
     * A second group of 5xx IDs, again without a factory case.
     */
    int CONTENT_502 = 502;
    int CONTENT_501 = 501;
    int CONTENT_504 = 504;
    int CONTENT_508 = 508;
    int CONTENT_509 = 509;
    int CONTENT_505 = 505;
    int CONTENT_506 = 506;
    int CONTENT_507 = 507;
    int CONTENT_503 = 503;
    int CONTENT_1105 = 1105;
    int CONTENT_1108 = 1108;
    int CONTENT_1114 = 1114;
    int CONTENT_1111 = 1111;
    int CONTENT_1107 = 1107;
    int CONTENT_1116 = 1116;
    int CONTENT_1102 = 1102;
    int CONTENT_1103 = 1103;
    int CONTENT_1109 = 1109;
    int CONTENT_1104 = 1104;
    int CONTENT_1115 = 1115;
    int CONTENT_1117 = 1117;
    int CONTENT_1118 = 1118;
    int CONTENT_1119 = 1119;
    int CONTENT_1112 = 1112;
    int CONTENT_1113 = 1113;
    int CONTENT_1106 = 1106;
    int CONTENT_1202 = 1202;
    int CONTENT_1204 = 1204;
    int CONTENT_1203 = 1203;
  
}
