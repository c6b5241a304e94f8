/*
 * Holds a flat table of constants in one class with no methods: over two thousand int fields, two
 * String fields, and a group of int and String arrays at the end. Each int and String field is a
 * constant variable, so the compiler copies its value into every class that reads it, and a
 * changed value reaches those classes only when they are recompiled. Entries are not ordered by
 * value or by name, and many values carry several names that differ only by a suffix such as _2 or
 * _3; those names compare equal, so at most one of them can label a case in a given switch. The
 * arrays are single shared instances: final fixes the reference, not the elements, so a write to
 * any element is seen by every reader.
 */
package unnamed;

// 行情相关的常量表
public class QuoteCodes {
    /**
     * ID_40_2 further down holds this same 40. Both names compile to the same literal, so code
     * comparing against either behaves identically. Using both as case labels in one switch fails
     * to compile as a duplicate label.
     */
    public static final int ID_40 = 40;
    /**
     * One of the few negative ints here; the others are -1, -2, -4, -268435456, -2147483647 and
     * -2147483648, so a test such as value < 0 selects only these. As a mask, -3 is 0xFFFFFFFD and
     * clears just bit 1, for example 7 & -3 gives 5.
     */
    public static final int ID_MINUS_3 = -3;
    /**
     * Every value from 2500 to 2510 has a name in this table, scattered among unrelated entries.
     * 2504 also appears as ID_2504_2, and 2505 as ID_2505_2.
     */
    public static final int ID_2504 = 2504;
    /**
     * First of the run 4208 to 4217, whose members are spread through the table. Nearby values
     * 4200 to 4207 and 4221 to 4223 are named as well, so look for an existing name by value
     * before adding one in this range.
     */
    public static final int ID_4208 = 4208;
    /**
     * Only 4501 and ID_4502 fall between 4500 and 4599, so a new name in that range does not clash
     * with an existing value.
     */
    public static final int ID_4501 = 4501;
    /**
     * Has a twin, ID_2723_2. Every value from 2721 to 2732 is named somewhere in the table, and
     * 2725 has two names, ID_2725 and ID_2725_2.
     */
    public static final int ID_2723 = 2723;
    /**
     * 4640 to 4651 are all named except 4644 and 4645, and only 4640 and 4641 sit next to each
     * other in the listing.
     */
    public static final int ID_4640 = 4640;
    /**
     * 171 is also the fourth element of ID_LIST_168_TO_189. That array holds its own literal, so
     * changing this constant does not change the array, and the reverse holds too.
     */
    public static final int ID_171 = 171;
    /**
     * 4096 is 2 to the 12th, a single bit (0x1000). ID_8192, ID_12288, ID_16384, ID_20480,
     * ID_24576 and ID_28672 further down are 2 to 7 times this, so they differ only in bits 12 to
     * 14; for example 20480 >> 12 gives 5.
     */
    public static final int ID_4096 = 4096;
    /**
     * 7029 to 7033 are consecutive named values. Above them the next named values are 7038, 7049
     * and 7051, and then the run that begins at 7099.
     */
    public static final int ID_7029 = 7029;
    public static final int ID_35273 = 35273;
    /**
     * 3178 to 3185 and 3187 to 3195 are all named, with 3186 as the only gap. 3187 and 3195 each
     * have a _2 twin.
     */
    public static final int ID_3192 = 3192;
    /**
     * Every value from 2910 to 2935 has a name, as do 2901 to 2908 and 2937. 2909 and 2936 are the
     * gaps in that stretch.
     */
    public static final int ID_2915 = 2915;
    public static final int ID_4003 = 4003;
    /**
     * ID_92_2 further down holds the same 92. Any switch can list only one of the two.
     */
    public static final int ID_92 = 92;
    /**
     * 22649 to 22652 are consecutive named values. Below them, 22635, 22637, 22639, 22643 and
     * 22647 are named too, each with a gap of two or four from its neighbour.
     */
    public static final int ID_22649 = 22649;
    public static final int ID_133 = 133;
    /**
     * 17 appears in six of the int arrays at the end: ID_LIST_17_TO_150, ID_LIST_33_17,
     * ID_LIST_17_18_22_33_34_37, ID_LIST_17_22_33, ID_LIST_17_18_21_22_33_34_37 and
     * ID_LIST_17_TO_23. Each array holds its own literal. The value itself also appears as ID_17_2
     * and ID_17_3.
     */
    public static final int ID_17 = 17;
    public static final int ID_59 = 59;
    public static final int ID_115 = 115;
    /**
     * 32969 to 32978 are named except 32973 and 32974. ID_32976 follows this entry only in value,
     * not in position.
     */
    public static final int ID_32975 = 32975;
    public static final int ID_34328 = 34328;
    /**
     * Has a twin, ID_3240_2. Every value from 3235 to 3245 has a name, and 3230 to 3233 are named
     * as well, so 3234 is the only gap between 3230 and 3245.
     */
    public static final int ID_3240 = 3240;
    /**
     * 393216 is 6 times 65536, or 0x60000: only bits 17 and 18 are set. Shifting right by 16 gives
     * 6 and masking with 0xFFFF gives 0. The same pattern with other multipliers recurs through
     * the table.
     */
    public static final int ID_393216 = 393216;
    /**
     * 6011 to 6015 and 6017 are named, and 6016 is not. 6011, 6012, 6013 and 6014 each also have a
     * _2 twin.
     */
    public static final int ID_6011 = 6011;
    public static final int ID_1253 = 1253;
    public static final int ID_1401 = 1401;
    /**
     * ID_4055_2 a few entries below holds this same 4055.
     */
    public static final int ID_4055 = 4055;
    public static final int ID_2370 = 2370;
    public static final int ID_2339 = 2339;
    public static final int ID_2288 = 2288;
    public static final int ID_2418 = 2418;
    public static final int ID_3185 = 3185;
    public static final int ID_2668 = 2668;
    public static final int ID_3066 = 3066;
    public static final int ID_5033 = 5033;
    public static final int ID_4055_2 = 4055;
    /**
     * 4095 is 0xFFF, 2 to the 12th minus one, one below ID_4096. As a mask it keeps the low twelve
     * bits: 0x1234 & 4095 gives 0x234, that is 564.
     */
    public static final int ID_4095 = 4095;
    /**
     * 6259 to 6265 are all named. Only 6261 to 6265 lie close together in the listing; 6259 and
     * 6260 are far below.
     */
    public static final int ID_6261 = 6261;
    /**
     * Every value from 5000 to 5030 has a name; 5031 does not, and 5032 to 5036 resume the run.
     * 5000 itself has three names: ID_5000, ID_5000_2 and ID_5000_3.
     */
    public static final int ID_5000 = 5000;
    public static final int ID_3040 = 3040;
    /**
     * 36657, 36661, 36663 and 36665 are the named values in this stretch, each two or four apart.
     */
    public static final int ID_36665 = 36665;
    /**
     * Every value from 2000 to 2009 is named. 2012 to 2020 and 2023 to 2025 follow, while 2010 and
     * 2011 have no name.
     */
    public static final int ID_2005 = 2005;
    /**
     * 16777216 is 2 to the 24th, a single bit (0x1000000). It also appears as ID_16777216_2 and
     * ID_16777216_3. Subtracting one gives 0xFFFFFF, a mask for the low 24 bits.
     */
    public static final int ID_16777216 = 16777216;
    public static final int ID_2505 = 2505;
    public static final int ID_4209 = 4209;
    public static final int ID_4502 = 4502;
    public static final int ID_2725 = 2725;
    public static final int ID_4641 = 4641;
    /**
     * ID_41 is also the first element of ID_LIST_41_81_218, and ID_41_2 and ID_41_3 hold the same
     * value.
     */
    public static final int ID_41 = 41;
    public static final int ID_8192 = 8192;
    public static final int ID_7030 = 7030;
    public static final int ID_35283 = 35283;
    public static final int ID_3193 = 3193;
    public static final int ID_2916 = 2916;
    /**
     * 4 has fifteen names, ID_4 and ID_4_2 through ID_4_15. All are interchangeable in arithmetic,
     * but only one can appear as a case label in a switch.
     */
    public static final int ID_4 = 4;
    public static final int ID_149 = 149;
    public static final int ID_22650 = 22650;
    public static final int ID_402 = 402;
    public static final int ID_18 = 18;
    public static final int ID_74 = 74;
    public static final int ID_116 = 116;
    public static final int ID_32976 = 32976;
    public static final int ID_34329 = 34329;
    /**
     * 34370, 34371 and 34372 are consecutive named values. Each sits among unrelated entries.
     */
    public static final int ID_34370 = 34370;
    public static final int ID_458752 = 458752;
    public static final int ID_6012 = 6012;
    public static final int ID_1254 = 1254;
    public static final int ID_1551 = 1551;
    public static final int ID_4998 = 4998;
    public static final int ID_2327 = 2327;
    public static final int ID_2342 = 2342;
    public static final int ID_2289 = 2289;
    public static final int ID_2419 = 2419;
    public static final int ID_3320 = 3320;
    public static final int ID_3067 = 3067;
    public static final int ID_3067_2 = 3067;
    public static final int ID_5019 = 5019;
    public static final int ID_4056 = 4056;
    /**
     * Every value from 4049 to 4099 has at least one name in this table. That makes it one of the
     * longest unbroken runs; several members, such as 4051, 4053 and 4068, also carry a _2 twin.
     */
    public static final int ID_4049 = 4049;
    public static final int ID_6262 = 6262;
    public static final int ID_2201 = 2201;
    public static final int ID_3039 = 3039;
    /**
     * Every value from 3004 to 3031 has a name, and 3033 and 3034 follow after a gap at 3032. 3000
     * is also named, but 3001 to 3003 are not.
     */
    public static final int ID_3004 = 3004;
    public static final int ID_2004 = 2004;
    public static final int ID_216 = 216;
    /**
     * 196608 is 3 times 65536 (0x30000), so bits 16 and 17 are set. Shifting right by 16 gives 3.
     * A twin, ID_196608_2, appears further down.
     */
    public static final int ID_196608 = 196608;
    public static final int ID_2508 = 2508;
    public static final int ID_4210 = 4210;
    public static final int ID_3015 = 3015;
    public static final int ID_2359 = 2359;
    public static final int ID_4649 = 4649;
    public static final int ID_33 = 33;
    public static final int ID_12288 = 12288;
    public static final int ID_7031 = 7031;
    public static final int ID_35277 = 35277;
    public static final int ID_3203 = 3203;
    public static final int ID_2917 = 2917;
    /**
     * 5 has eleven names, ID_5 and ID_5_2 through ID_5_11. They compile to the same literal.
     */
    public static final int ID_5 = 5;
    public static final int ID_471 = 471;
    public static final int ID_22651 = 22651;
    public static final int ID_407 = 407;
    /**
     * 19 also appears as the third entry of RANKING_IDS and the second of ID_LIST_35_19. Each
     * array keeps its own literal.
     */
    public static final int ID_19 = 19;
    public static final int ID_7474 = 7474;
    public static final int ID_117 = 117;
    public static final int ID_33009 = 33009;
    public static final int ID_34338 = 34338;
    public static final int ID_34371 = 34371;
    /**
     * 524288 is 2 to the 19th (0x80000), 8 times 65536. Shifting right by 16 gives 8.
     */
    public static final int ID_524288 = 524288;
    public static final int ID_6013 = 6013;
    public static final int ID_1257 = 1257;
    public static final int ID_1560 = 1560;
    public static final int ID_4995 = 4995;
    public static final int ID_2328 = 2328;
    public static final int ID_2343 = 2343;
    public static final int ID_2291 = 2291;
    public static final int ID_2420 = 2420;
    public static final int ID_3197 = 3197;
    public static final int ID_3048 = 3048;
    public static final int ID_3068 = 3068;
    public static final int ID_5020 = 5020;
    public static final int ID_4057 = 4057;
    public static final int ID_4050 = 4050;
    public static final int ID_6263 = 6263;
    public static final int ID_2126 = 2126;
    public static final int ID_3041 = 3041;
    public static final int ID_3005 = 3005;
    public static final int ID_2003 = 2003;
    /**
     * 262144 is 2 to the 18th (0x40000), 4 times 65536. A twin, ID_262144_2, appears further down.
     */
    public static final int ID_262144 = 262144;
    public static final int ID_2509 = 2509;
    public static final int ID_4211 = 4211;
    public static final int ID_3018 = 3018;
    public static final int ID_1726 = 1726;
    public static final int ID_4648 = 4648;
    /**
     * 16 has ten names, ID_16 and ID_16_2 through ID_16_10. 16 is also the difference within each
     * paired array at the end, for example 33 minus 17 in ID_LIST_33_17.
     */
    public static final int ID_16 = 16;
    /**
     * 16384 is 4 times ID_4096 (0x4000), 2 to the 14th. 16384 >> 12 gives 4.
     */
    public static final int ID_16384 = 16384;
    public static final int ID_7032 = 7032;
    public static final int ID_35295 = 35295;
    public static final int ID_3195 = 3195;
    public static final int ID_2918 = 2918;
    public static final int ID_34393 = 34393;
    public static final int ID_7140 = 7140;
    public static final int ID_22637 = 22637;
    /**
     * 144 is the only element of ID_LIST_144 and the first of ID_LIST_144_TO_150. It also appears
     * in ID_LIST_17_TO_150.
     */
    public static final int ID_144 = 144;
    public static final int ID_20 = 20;
    public static final int ID_91 = 91;
    public static final int ID_118 = 118;
    public static final int ID_34380 = 34380;
    public static final int ID_34339 = 34339;
    public static final int ID_34372 = 34372;
    /**
     * 589824 is 9 times 65536 (0x90000), so bits 16 and 19 are set. Shifting right by 16 gives 9.
     */
    public static final int ID_589824 = 589824;
    public static final int ID_6014 = 6014;
    public static final int ID_1258 = 1258;
    public static final int ID_1561 = 1561;
    public static final int ID_4044 = 4044;
    public static final int ID_2329 = 2329;
    public static final int ID_2340 = 2340;
    public static final int ID_2293 = 2293;
    public static final int ID_2421 = 2421;
    public static final int ID_3319 = 3319;
    public static final int ID_3028 = 3028;
    public static final int ID_3106 = 3106;
    public static final int ID_5021 = 5021;
    public static final int ID_2208 = 2208;
    public static final int ID_4051 = 4051;
    public static final int ID_6264 = 6264;
    public static final int ID_2135 = 2135;
    public static final int ID_3042 = 3042;
    public static final int ID_2110 = 2110;
    public static final int ID_2002 = 2002;
    /**
     * 1245184 is 19 times 65536 (0x130000), so value >> 16 gives 19 and value & 0xFFFF gives 0.
     * ID_1245184_2 holds the same value.
     */
    public static final int ID_1245184 = 1245184;
    public static final int ID_2510 = 2510;
    public static final int ID_4212 = 4212;
    public static final int ID_3031 = 3031;
    public static final int ID_2369 = 2369;
    public static final int ID_2380 = 2380;
    /**
     * 1 has eighteen names, ID_1 and ID_1_2 through ID_1_18. The name carries no information
     * beyond the value, since each compiles to the literal 1.
     */
    public static final int ID_1 = 1;
    /**
     * 20480 is 5 times ID_4096 (0x5000). ID_20480_2 repeats it and ID_20481 is one above.
     */
    public static final int ID_20480 = 20480;
    public static final int ID_7033 = 7033;
    public static final int ID_35281 = 35281;
    public static final int ID_3187 = 3187;
    public static final int ID_2919 = 2919;
    public static final int ID_34338_2 = 34338;
    /**
     * 33280 to 33288 are all named except 33287, spread through the listing in no fixed order.
     */
    public static final int ID_33285 = 33285;
    public static final int ID_22639 = 22639;
    public static final int ID_3324 = 3324;
    public static final int ID_21 = 21;
    public static final int ID_5_2 = 5;
    public static final int ID_119 = 119;
    public static final int ID_33012 = 33012;
    public static final int ID_34340 = 34340;
    public static final int ID_34385 = 34385;
    /**
     * 786432 is 12 times 65536 (0xC0000), so bits 18 and 19 are set. Shifting right by 16 gives
     * 12.
     */
    public static final int ID_786432 = 786432;
    public static final int ID_6015 = 6015;
    public static final int ID_1259 = 1259;
    public static final int ID_1713 = 1713;
    public static final int ID_4047 = 4047;
    public static final int ID_2330 = 2330;
    public static final int ID_2341 = 2341;
    public static final int ID_2295 = 2295;
    public static final int ID_2375 = 2375;
    public static final int ID_3322 = 3322;
    public static final int ID_3029 = 3029;
    public static final int ID_3701 = 3701;
    public static final int ID_5022 = 5022;
    public static final int ID_4058 = 4058;
    public static final int ID_4052 = 4052;
    public static final int ID_6265 = 6265;
    public static final int ID_2139 = 2139;
    public static final int ID_3047 = 3047;
    public static final int ID_2624 = 2624;
    /**
     * 22601 to 22604 are consecutive named values, as are 12601 to 12604 elsewhere; the two runs
     * end in the same four digits.
     */
    public static final int ID_22601 = 22601;
    /**
     * 983040 is 15 times 65536 (0xF0000), so bits 16 to 19 are all set. As a mask, x & 983040
     * keeps only those four bits: 0x12345 & 0xF0000 gives 0x10000, that is 65536. ID_983040_2 and
     * ID_983040_3 repeat the value.
     */
    public static final int ID_983040 = 983040;
    public static final int ID_1256 = 1256;
    public static final int ID_4213 = 4213;
    /**
     * 12601 to 12604 are consecutive named values.
     */
    public static final int ID_12601 = 12601;
    public static final int ID_1727 = 1727;
    public static final int ID_2381 = 2381;
    /**
     * 2 has sixteen names, ID_2 and ID_2_2 through ID_2_16. 2 is also the first element of
     * ID_LIST_2_5.
     */
    public static final int ID_2 = 2;
    /**
     * 24576 is 6 times ID_4096 (0x6000), so 24576 >> 12 gives 6.
     */
    public static final int ID_24576 = 24576;
    public static final int ID_7049 = 7049;
    public static final int ID_35274 = 35274;
    public static final int ID_3179 = 3179;
    public static final int ID_2920 = 2920;
    public static final int ID_55 = 55;
    public static final int ID_33553 = 33553;
    public static final int ID_22652 = 22652;
    public static final int ID_3357 = 3357;
    public static final int ID_22 = 22;
    public static final int ID_60 = 60;
    public static final int ID_196 = 196;
    public static final int ID_33013 = 33013;
    public static final int ID_34068 = 34068;
    public static final int ID_3241 = 3241;
    /**
     * 851968 is 13 times 65536 (0xD0000), so bits 16, 18 and 19 are set. Shifting right by 16
     * gives 13.
     */
    public static final int ID_851968 = 851968;
    public static final int ID_6017 = 6017;
    public static final int ID_1260 = 1260;
    public static final int ID_1719 = 1719;
    public static final int ID_1282 = 1282;
    public static final int ID_2393 = 2393;
    public static final int ID_2344 = 2344;
    public static final int ID_2296 = 2296;
    public static final int ID_2372 = 2372;
    public static final int ID_3323 = 3323;
    public static final int ID_3030 = 3030;
    public static final int ID_3702 = 3702;
    public static final int ID_5034 = 5034;
    public static final int ID_4059 = 4059;
    public static final int ID_4053 = 4053;
    /**
     * 6614 to 6618 are consecutive named values, each placed far from the next.
     */
    public static final int ID_6614 = 6614;
    public static final int ID_2607 = 2607;
    public static final int ID_3044 = 3044;
    public static final int ID_3619 = 3619;
    public static final int ID_22602 = 22602;
    public static final int ID_11 = 11;
    /**
     * Every value from 3690 to 3713 has a name. Several, such as 3701 to 3707, carry _2 or _3
     * twins, so the run has more names than values.
     */
    public static final int ID_3690 = 3690;
    public static final int ID_4214 = 4214;
    public static final int ID_12602 = 12602;
    /**
     * Every value from 2783 to 2809 has a name, and 2780 and 2781 are named too. 2782 is the only
     * gap between 2780 and 2809.
     */
    public static final int ID_2808 = 2808;
    public static final int ID_2382 = 2382;
    public static final int ID_3 = 3;
    /**
     * 28672 is 7 times ID_4096 (0x7000), the largest of that series. It sets bits 12 to 14, so
     * 28672 >> 12 gives 7. ID_28672_2 repeats it.
     */
    public static final int ID_28672 = 28672;
    /**
     * 7099 to 7108 are consecutive named values. 7109 is missing; 7110 to 7112, 7115 and 7116
     * follow, and 7129 to 7140 form a separate full run.
     */
    public static final int ID_7099 = 7099;
    public static final int ID_35284 = 35284;
    public static final int ID_3178 = 3178;
    public static final int ID_2921 = 2921;
    /**
     * 10 has eight names, ID_10 and ID_10_2 through ID_10_8.
     */
    public static final int ID_10 = 10;
    public static final int ID_1207 = 1207;
    public static final int ID_4001 = 4001;
    public static final int ID_2200 = 2200;
    public static final int ID_23 = 23;
    public static final int ID_61 = 61;
    public static final int ID_200 = 200;
    public static final int ID_33014 = 33014;
    public static final int ID_34055 = 34055;
    public static final int ID_3243 = 3243;
    /**
     * Equal to Integer.MAX_VALUE. Adding one overflows silently to Integer.MIN_VALUE, so sums
     * involving this value must be done in long if they can exceed it. ID_2147483647_2 and
     * ID_2147483647_3 repeat it.
     */
    public static final int ID_2147483647 = 2147483647;
    /**
     * 134217728 is 2 to the 27th (0x8000000), a single bit. It has five names, this one and
     * ID_134217728_2 through ID_134217728_5.
     */
    public static final int ID_134217728 = 134217728;
    public static final int ID_1261 = 1261;
    public static final int ID_1803 = 1803;
    public static final int ID_4221 = 4221;
    public static final int ID_2201_2 = 2201;
    public static final int ID_2345 = 2345;
    public static final int ID_2297 = 2297;
    public static final int ID_2373 = 2373;
    public static final int ID_3320_2 = 3320;
    public static final int ID_3031_2 = 3031;
    public static final int ID_3703 = 3703;
    public static final int ID_3911 = 3911;
    public static final int ID_4060 = 4060;
    public static final int ID_4780 = 4780;
    public static final int ID_6615 = 6615;
    public static final int ID_2606 = 2606;
    public static final int ID_3048_2 = 3048;
    public static final int ID_3620 = 3620;
    public static final int ID_22603 = 22603;
    public static final int ID_12 = 12;
    public static final int ID_3691 = 3691;
    public static final int ID_4215 = 4215;
    public static final int ID_12603 = 12603;
    public static final int ID_2809 = 2809;
    public static final int ID_4010 = 4010;
    public static final int ID_4_2 = 4;
    public static final int ID_2_2 = 2;
    public static final int ID_7100 = 7100;
    public static final int ID_35294 = 35294;
    public static final int ID_3219 = 3219;
    public static final int ID_2922 = 2922;
    public static final int ID_34313 = 34313;
    public static final int ID_2251 = 2251;
    public static final int ID_3543 = 3543;
    public static final int ID_5055 = 5055;
    public static final int ID_657913 = 657913;
    public static final int ID_62 = 62;
    public static final int ID_55_2 = 55;
    public static final int ID_92_2 = 92;
    public static final int ID_1110 = 1110;
    public static final int ID_3244 = 3244;
    public static final int ID_134217728_2 = 134217728;
    public static final int ID_134217728_3 = 134217728;
    public static final int ID_1262 = 1262;
    public static final int ID_1804 = 1804;
    public static final int ID_4222 = 4222;
    public static final int ID_2201_3 = 2201;
    public static final int ID_2348 = 2348;
    public static final int ID_2299 = 2299;
    public static final int ID_3096 = 3096;
    /**
     * Every value from 3332 to 3346 has a name. 3333 here is placed before 3332, which sits
     * further down.
     */
    public static final int ID_3333 = 3333;
    public static final int ID_5040 = 5040;
    public static final int ID_3704 = 3704;
    public static final int ID_1563 = 1563;
    public static final int ID_4061 = 4061;
    public static final int ID_4781 = 4781;
    public static final int ID_6616 = 6616;
    public static final int ID_2116 = 2116;
    public static final int ID_20258 = 20258;
    public static final int ID_2901 = 2901;
    public static final int ID_22604 = 22604;
    public static final int ID_13 = 13;
    public static final int ID_3697 = 3697;
    public static final int ID_4216 = 4216;
    public static final int ID_12604 = 12604;
    public static final int ID_2906 = 2906;
    public static final int ID_4011 = 4011;
    public static final int ID_5_3 = 5;
    public static final int ID_4_3 = 4;
    public static final int ID_7101 = 7101;
    public static final int ID_35288 = 35288;
    public static final int ID_3220 = 3220;
    public static final int ID_2923 = 2923;
    public static final int ID_34325 = 34325;
    public static final int ID_2730 = 2730;
    public static final int ID_2987 = 2987;
    /**
     * 3360 to 3363 are consecutive named values.
     */
    public static final int ID_3360 = 3360;
    public static final int ID_24 = 24;
    public static final int ID_63 = 63;
    public static final int ID_10_2 = 10;
    public static final int ID_661 = 661;
    public static final int ID_1110_2 = 1110;
    public static final int ID_34379 = 34379;
    /**
     * 65535 is 0xFFFF, the largest unsigned 16-bit value. x & 65535 keeps the low 16 bits, so
     * 0x12345 & 65535 gives 0x2345, that is 9029. ID_65536 further down is one more.
     */
    public static final int ID_65535 = 65535;
    /**
     * -1 has all 32 bits set, so -1 & x gives x. -1 >>> 28 gives 15, while -1 >> 28 stays -1.
     * ID_MINUS_1_2 through ID_MINUS_1_4 repeat it.
     */
    public static final int ID_MINUS_1 = -1;
    public static final int ID_1263 = 1263;
    public static final int ID_1805 = 1805;
    public static final int ID_4223 = 4223;
    public static final int ID_2202 = 2202;
    public static final int ID_2236 = 2236;
    public static final int ID_2299_2 = 2299;
    public static final int ID_22030 = 22030;
    public static final int ID_3334 = 3334;
    public static final int ID_5041 = 5041;
    public static final int ID_3706 = 3706;
    public static final int ID_1564 = 1564;
    public static final int ID_4062 = 4062;
    public static final int ID_4827 = 4827;
    public static final int ID_6617 = 6617;
    public static final int ID_2615 = 2615;
    public static final int ID_20259 = 20259;
    public static final int ID_2902 = 2902;
    public static final int ID_20505 = 20505;
    public static final int ID_14 = 14;
    public static final int ID_3692 = 3692;
    public static final int ID_4217 = 4217;
    public static final int ID_2669 = 2669;
    public static final int ID_2920_2 = 2920;
    public static final int ID_4646 = 4646;
    public static final int ID_32 = 32;
    public static final int ID_5_4 = 5;
    public static final int ID_7102 = 7102;
    public static final int ID_35278 = 35278;
    public static final int ID_3221 = 3221;
    public static final int ID_2924 = 2924;
    public static final int ID_35350 = 35350;
    /**
     * 1610612736 is 6 times 2 to the 28th (0x60000000). It belongs to a series with 0x10000000,
     * 0x20000000, 0x30000000, 0x50000000 and 0x70000000 further down. value >>> 28 gives 6.
     */
    public static final int ID_1610612736 = 1610612736;
    public static final int ID_3010 = 3010;
    public static final int ID_3361 = 3361;
    public static final int ID_25 = 25;
    public static final int ID_64 = 64;
    public static final int ID_197 = 197;
    public static final int ID_2102 = 2102;
    public static final int ID_201 = 201;
    public static final int ID_34376 = 34376;
    /**
     * 1048576 is 2 to the 20th (0x100000), 16 times 65536. It has five names, this one and
     * ID_1048576_2 through ID_1048576_5.
     */
    public static final int ID_1048576 = 1048576;
    /**
     * -2 is 0xFFFFFFFE; as a mask it clears only bit 0, so 7 & -2 gives 6. ID_MINUS_2_2 repeats
     * it.
     */
    public static final int ID_MINUS_2 = -2;
    public static final int ID_1264 = 1264;
    public static final int ID_1806 = 1806;
    public static final int ID_2269 = 2269;
    public static final int ID_2203 = 2203;
    public static final int ID_2238 = 2238;
    public static final int ID_2301 = 2301;
    public static final int ID_3096_2 = 3096;
    public static final int ID_3335 = 3335;
    public static final int ID_2704 = 2704;
    public static final int ID_5010 = 5010;
    public static final int ID_1565 = 1565;
    public static final int ID_4063 = 4063;
    public static final int ID_4334 = 4334;
    public static final int ID_6618 = 6618;
    public static final int ID_2616 = 2616;
    public static final int ID_20275 = 20275;
    public static final int ID_2903 = 2903;
    public static final int ID_20504 = 20504;
    public static final int ID_120 = 120;
    public static final int ID_15 = 15;
    public static final int ID_3693 = 3693;
    public static final int ID_2119 = 2119;
    public static final int ID_12674 = 12674;
    public static final int ID_3318 = 3318;
    public static final int ID_4647 = 4647;
    public static final int ID_55_3 = 55;
    /**
     * 0 has twenty names, ID_0 and ID_0_2 through ID_0_20. Any of them in a switch excludes the
     * others as case labels.
     */
    public static final int ID_0 = 0;
    public static final int ID_7103 = 7103;
    public static final int ID_35285 = 35285;
    public static final int ID_3222 = 3222;
    public static final int ID_2925 = 2925;
    public static final int ID_35351 = 35351;
    /**
     * 7000 to 7008 are all named except 7007. 7000 to 7005 each have at least one _2 twin.
     */
    public static final int ID_7003 = 7003;
    public static final int ID_3457 = 3457;
    public static final int ID_3362 = 3362;
    public static final int ID_26 = 26;
    /**
     * 65, 66 and 67 here equal the elements of LETTER_CODES_ABC. The array stores its own
     * literals, so these constants and the array do not change together. 65 also appears as
     * ID_65_2 and ID_65_3.
     */
    public static final int ID_65 = 65;
    /**
     * 36014 to 36017 are all named, with 36015 placed here ahead of 36014.
     */
    public static final int ID_36015 = 36015;
    public static final int ID_2103 = 2103;
    /**
     * ID_300 and ID_301 are adjacent values. ID_TEXT_301 further down is the String "301", a
     * different type from this int.
     */
    public static final int ID_300 = 300;
    public static final int ID_550043 = 550043;
    /**
     * 1179650 is 18 times 65536 plus 2 (0x120002). value >> 16 gives 18 and value & 0xFFFF gives
     * 2, so, unlike the other multiples of 65536 here, its low 16 bits are not zero.
     */
    public static final int ID_1179650 = 1179650;
    public static final int ID_1001 = 1001;
    public static final int ID_1265 = 1265;
    public static final int ID_1807 = 1807;
    public static final int ID_2270 = 2270;
    public static final int ID_2204 = 2204;
    public static final int ID_2239 = 2239;
    public static final int ID_2302 = 2302;
    public static final int ID_3009 = 3009;
    public static final int ID_3336 = 3336;
    public static final int ID_2705 = 2705;
    public static final int ID_5011 = 5011;
    public static final int ID_1566 = 1566;
    public static final int ID_4064 = 4064;
    public static final int ID_4386 = 4386;
    public static final int ID_7000 = 7000;
    public static final int ID_2619 = 2619;
    public static final int ID_4816 = 4816;
    public static final int ID_2904 = 2904;
    public static final int ID_20119 = 20119;
    public static final int ID_81 = 81;
    public static final int ID_15_2 = 15;
    public static final int ID_3694 = 3694;
    public static final int ID_1101 = 1101;
    public static final int ID_12678 = 12678;
    /**
     * 3000 is named, but 3001 to 3003 are not, and the run from 3004 upward follows.
     */
    public static final int ID_3000 = 3000;
    /**
     * Every value from 2642 to 2654 has a name, with 2644, 2645, 2647 and 2648 also carrying
     * twins.
     */
    public static final int ID_2644 = 2644;
    public static final int ID_80 = 80;
    public static final int ID_1_2 = 1;
    public static final int ID_7104 = 7104;
    public static final int ID_10_3 = 10;
    /**
     * 3300 to 3305 are all named, and 3311 to 3324 follow except 3321. 3301 and 3312 each have a
     * _2 twin.
     */
    public static final int ID_3301 = 3301;
    public static final int ID_2926 = 2926;
    public static final int ID_35352 = 35352;
    public static final int ID_7004 = 7004;
    /**
     * Every value from 3640 to 3650 has a name; 3641 also appears as ID_3641_2.
     */
    public static final int ID_3641 = 3641;
    public static final int ID_3363 = 3363;
    public static final int ID_27 = 27;
    public static final int ID_66 = 66;
    public static final int ID_36014 = 36014;
    /**
     * 127 is 0x7F, the largest value of a Java byte. ID_128 one above cannot be stored in a byte
     * without wrapping to -128.
     */
    public static final int ID_127 = 127;
    public static final int ID_301 = 301;
    public static final int ID_3252 = 3252;
    /**
     * 65280 is 0xFF00 and keeps only bits 8 to 15: 0x1234 & 65280 gives 0x1200, that is 4608.
     * ID_65280_2 repeats it.
     */
    public static final int ID_65280 = 65280;
    public static final int ID_1002 = 1002;
    public static final int ID_1269 = 1269;
    public static final int ID_1808 = 1808;
    public static final int ID_1208 = 1208;
    public static final int ID_2294 = 2294;
    public static final int ID_2240 = 2240;
    public static final int ID_2303 = 2303;
    public static final int ID_2601 = 2601;
    public static final int ID_3337 = 3337;
    public static final int ID_2706 = 2706;
    public static final int ID_5013 = 5013;
    public static final int ID_1567 = 1567;
    public static final int ID_4065 = 4065;
    public static final int ID_4379 = 4379;
    public static final int ID_20307 = 20307;
    public static final int ID_2623 = 2623;
    public static final int ID_4444 = 4444;
    public static final int ID_2905 = 2905;
    public static final int ID_20524 = 20524;
    public static final int ID_218 = 218;
    public static final int ID_112 = 112;
    public static final int ID_3695 = 3695;
    public static final int ID_2024 = 2024;
    public static final int ID_12677 = 12677;
    public static final int ID_3702_2 = 3702;
    public static final int ID_2647 = 2647;
    public static final int ID_65_2 = 65;
    public static final int ID_0_2 = 0;
    public static final int ID_7105 = 7105;
    public static final int ID_9 = 9;
    public static final int ID_3302 = 3302;
    public static final int ID_2927 = 2927;
    public static final int ID_2597 = 2597;
    public static final int ID_7002 = 7002;
    public static final int ID_3068_2 = 3068;
    public static final int ID_2105 = 2105;
    public static final int ID_28 = 28;
    public static final int ID_67 = 67;
    public static final int ID_36016 = 36016;
    public static final int ID_34839 = 34839;
    public static final int ID_401 = 401;
    public static final int ID_34388 = 34388;
    /**
     * 1114112 is 17 times 65536 (0x110000), so bits 16 and 20 are set. Shifting right by 16 gives
     * 17.
     */
    public static final int ID_1114112 = 1114112;
    public static final int ID_1003 = 1003;
    public static final int ID_1273 = 1273;
    public static final int ID_1810 = 1810;
    public static final int ID_MINUS_1_2 = -1;
    public static final int ID_2293_2 = 2293;
    public static final int ID_2241 = 2241;
    public static final int ID_2304 = 2304;
    public static final int ID_2699 = 2699;
    public static final int ID_3338 = 3338;
    public static final int ID_2707 = 2707;
    public static final int ID_5014 = 5014;
    public static final int ID_1719_2 = 1719;
    public static final int ID_4066 = 4066;
    public static final int ID_4381 = 4381;
    /**
     * 1310720 is 20 times 65536 (0x140000), so bits 18 and 20 are set. Shifting right by 16 gives
     * 20.
     */
    public static final int ID_1310720 = 1310720;
    public static final int ID_2624_2 = 2624;
    public static final int ID_4445 = 4445;
    public static final int ID_2906_2 = 2906;
    public static final int ID_2730_2 = 2730;
    /**
     * 1024 is 2 to the 10th (0x400). ID_1025 and ID_1026 follow it in value, and ID_1023 is 0x3FF,
     * one below.
     */
    public static final int ID_1024 = 1024;
    public static final int ID_3696 = 3696;
    public static final int ID_2025 = 2025;
    public static final int ID_2310 = 2310;
    public static final int ID_3703_2 = 3703;
    public static final int ID_2648 = 2648;
    public static final int ID_66_2 = 66;
    public static final int ID_15_3 = 15;
    public static final int ID_7106 = 7106;
    public static final int ID_8 = 8;
    public static final int ID_3305 = 3305;
    public static final int ID_2928 = 2928;
    public static final int ID_48 = 48;
    public static final int ID_3851 = 3851;
    public static final int ID_3520 = 3520;
    /**
     * 36067 to 36070 are consecutive named values.
     */
    public static final int ID_36067 = 36067;
    public static final int ID_29 = 29;
    public static final int ID_68 = 68;
    public static final int ID_36017 = 36017;
    public static final int ID_89 = 89;
    public static final int ID_402_2 = 402;
    public static final int ID_34389 = 34389;
    public static final int ID_1245184_2 = 1245184;
    public static final int ID_1004 = 1004;
    public static final int ID_1275 = 1275;
    public static final int ID_1811 = 1811;
    public static final int ID_MINUS_1_3 = -1;
    public static final int ID_2220 = 2220;
    public static final int ID_2331 = 2331;
    public static final int ID_2305 = 2305;
    public static final int ID_2602 = 2602;
    public static final int ID_3339 = 3339;
    public static final int ID_2709 = 2709;
    /**
     * Every value from 3601 to 3617 has a name; 3619 and 3620 follow after a gap at 3618.
     */
    public static final int ID_3601 = 3601;
    public static final int ID_1720 = 1720;
    public static final int ID_4067 = 4067;
    public static final int ID_4413 = 4413;
    public static final int ID_3064 = 3064;
    public static final int ID_2625 = 2625;
    /**
     * A String, not an int, so it never equals ID_301 directly: ID_TEXT_301.equals(ID_301)
     * compares against a boxed Integer and gives false. Integer.parseInt(ID_TEXT_301) == ID_301
     * gives true. As a constant String literal, it is interned.
     */
    public static final String ID_TEXT_301 = "301";
    public static final int ID_2907 = 2907;
    public static final int ID_3400 = 3400;
    public static final int ID_1025 = 1025;
    public static final int ID_3700 = 3700;
    public static final int ID_6000 = 6000;
    public static final int ID_2732 = 2732;
    public static final int ID_3704_2 = 3704;
    public static final int ID_2649 = 2649;
    public static final int ID_67_2 = 67;
    public static final int ID_1_3 = 1;
    public static final int ID_7107 = 7107;
    public static final int ID_7 = 7;
    public static final int ID_3288 = 3288;
    public static final int ID_2929 = 2929;
    public static final int ID_34311 = 34311;
    public static final int ID_7001 = 7001;
    public static final int ID_3108 = 3108;
    public static final int ID_36068 = 36068;
    public static final int ID_30 = 30;
    public static final int ID_69 = 69;
    public static final int ID_130 = 130;
    public static final int ID_195 = 195;
    public static final int ID_407_2 = 407;
    public static final int ID_34391 = 34391;
    public static final int ID_15_4 = 15;
    public static final int ID_1005 = 1005;
    public static final int ID_1276 = 1276;
    public static final int ID_1814 = 1814;
    /**
     * 65520 is 0xFFF0 and clears the low four bits of a 16-bit value: 0x1234 & 65520 gives 0x1230,
     * that is 4656.
     */
    public static final int ID_65520 = 65520;
    public static final int ID_2222 = 2222;
    public static final int ID_2332 = 2332;
    public static final int ID_2311 = 2311;
    public static final int ID_4037 = 4037;
    public static final int ID_3332 = 3332;
    public static final int ID_2710 = 2710;
    public static final int ID_3602 = 3602;
    public static final int ID_1721 = 1721;
    public static final int ID_4068 = 4068;
    public static final int ID_4432 = 4432;
    public static final int ID_2647_2 = 2647;
    public static final int ID_2634 = 2634;
    // SharedPreferences 表名
    public static final String SHARED_PREFS_TABLE = "_sp_hexin_table";
    public static final int ID_2908 = 2908;
    public static final int ID_2325 = 2325;
    public static final int ID_1026 = 1026;
    public static final int ID_3701_2 = 3701;
    public static final int ID_6001 = 6001;
    public static final int ID_7001_2 = 7001;
    public static final int ID_3705 = 3705;
    public static final int ID_2650 = 2650;
    public static final int ID_41_2 = 41;
    public static final int ID_2_3 = 2;
    public static final int ID_7108 = 7108;
    public static final int ID_6 = 6;
    public static final int ID_3289 = 3289;
    public static final int ID_2930 = 2930;
    public static final int ID_2333 = 2333;
    public static final int ID_5009 = 5009;
    public static final int ID_6012_2 = 6012;
    public static final int ID_36069 = 36069;
    public static final int ID_31 = 31;
    public static final int ID_70 = 70;
    public static final int ID_197_2 = 197;
    public static final int ID_160 = 160;
    public static final int ID_454 = 454;
    public static final int ID_MINUS_1_4 = -1;
    public static final int ID_0_3 = 0;
    public static final int ID_1007 = 1007;
    public static final int ID_1277 = 1277;
    public static final int ID_1815 = 1815;
    public static final int ID_2003_2 = 2003;
    public static final int ID_2205 = 2205;
    public static final int ID_2330_2 = 2330;
    public static final int ID_2312 = 2312;
    public static final int ID_2604 = 2604;
    public static final int ID_3340 = 3340;
    public static final int ID_2830 = 2830;
    public static final int ID_3603 = 3603;
    public static final int ID_1722 = 1722;
    public static final int ID_4069 = 4069;
    public static final int ID_4426 = 4426;
    /**
     * Every value from 4601 to 4607 has a name, and 4608 to 4624 have none.
     */
    public static final int ID_4601 = 4601;
    public static final int ID_2610 = 2610;
    /**
     * Every value from 20000 to 20023 has a name. The run is spread through the table in steps
     * that do not follow its order; for instance, 20021 comes before 20004.
     */
    public static final int ID_20000 = 20000;
    public static final int ID_2910 = 2910;
    public static final int ID_2731 = 2731;
    public static final int ID_1101_2 = 1101;
    public static final int ID_3698 = 3698;
    public static final int ID_6002 = 6002;
    public static final int ID_2384 = 2384;
    public static final int ID_3706_2 = 3706;
    public static final int ID_2651 = 2651;
    public static final int ID_83 = 83;
    public static final int ID_4_4 = 4;
    public static final int ID_7110 = 7110;
    public static final int ID_5_5 = 5;
    public static final int ID_21788 = 21788;
    public static final int ID_2920_3 = 2920;
    public static final int ID_3640 = 3640;
    public static final int ID_7005 = 7005;
    public static final int ID_6013_2 = 6013;
    public static final int ID_36070 = 36070;
    public static final int ID_32_2 = 32;
    public static final int ID_71 = 71;
    public static final int ID_1771976 = 1771976;
    /**
     * 100 also appears as ID_100_2, and 101, 102 and 103 are each named twice.
     */
    public static final int ID_100 = 100;
    public static final int ID_455 = 455;
    public static final int ID_MINUS_2_2 = -2;
    public static final int ID_1_4 = 1;
    public static final int ID_1014 = 1014;
    public static final int ID_1278 = 1278;
    public static final int ID_1817 = 1817;
    public static final int ID_2016 = 2016;
    public static final int ID_2264 = 2264;
    public static final int ID_2242 = 2242;
    public static final int ID_2313 = 2313;
    public static final int ID_2605 = 2605;
    public static final int ID_3341 = 3341;
    public static final int ID_2831 = 2831;
    public static final int ID_3604 = 3604;
    public static final int ID_2058 = 2058;
    public static final int ID_4093 = 4093;
    public static final int ID_4447 = 4447;
    public static final int ID_4602 = 4602;
    public static final int ID_2611 = 2611;
    public static final int ID_20001 = 20001;
    public static final int ID_2911 = 2911;
    public static final int ID_3075 = 3075;
    public static final int ID_1248 = 1248;
    public static final int ID_3699 = 3699;
    public static final int ID_2312_2 = 2312;
    public static final int ID_2385 = 2385;
    public static final int ID_3707 = 3707;
    public static final int ID_2652 = 2652;
    public static final int ID_1_5 = 1;
    public static final int ID_0_4 = 0;
    public static final int ID_7111 = 7111;
    public static final int ID_35353 = 35353;
    public static final int ID_3304 = 3304;
    public static final int ID_3301_2 = 3301;
    public static final int ID_3641_2 = 3641;
    public static final int ID_4650 = 4650;
    public static final int ID_6014_2 = 6014;
    public static final int ID_33_2 = 33;
    public static final int ID_34355 = 34355;
    public static final int ID_1968584 = 1968584;
    public static final int ID_36063 = 36063;
    public static final int ID_456 = 456;
    /**
     * -4 is 0xFFFFFFFC; as a mask it clears the two low bits, so for a non-negative x it rounds
     * down to a multiple of 4: 7 & -4 gives 4.
     */
    public static final int ID_MINUS_4 = -4;
    public static final int ID_2_4 = 2;
    public static final int ID_1019 = 1019;
    public static final int ID_1279 = 1279;
    public static final int ID_1818 = 1818;
    public static final int ID_2017 = 2017;
    public static final int ID_2207 = 2207;
    public static final int ID_4003_2 = 4003;
    public static final int ID_2311_2 = 2311;
    public static final int ID_2606_2 = 2606;
    public static final int ID_3342 = 3342;
    public static final int ID_2711 = 2711;
    public static final int ID_3605 = 3605;
    public static final int ID_2100 = 2100;
    public static final int ID_4070 = 4070;
    public static final int ID_4451 = 4451;
    public static final int ID_4603 = 4603;
    public static final int ID_2630 = 2630;
    public static final int ID_20002 = 20002;
    public static final int ID_2912 = 2912;
    public static final int ID_2732_2 = 2732;
    public static final int ID_1255 = 1255;
    public static final int ID_3102 = 3102;
    public static final int ID_2200_2 = 2200;
    public static final int ID_2386 = 2386;
    public static final int ID_2607_2 = 2607;
    public static final int ID_2653 = 2653;
    public static final int ID_2_5 = 2;
    public static final int ID_1_6 = 1;
    public static final int ID_7112 = 7112;
    public static final int ID_35354 = 35354;
    public static final int ID_3311 = 3311;
    public static final int ID_3300 = 3300;
    public static final int ID_3642 = 3642;
    public static final int ID_4651 = 4651;
    public static final int ID_6011_2 = 6011;
    public static final int ID_34 = 34;
    public static final int ID_5_6 = 5;
    public static final int ID_199112 = 199112;
    public static final int ID_36064 = 36064;
    public static final int ID_463 = 463;
    /**
     * A second name for Integer.MAX_VALUE. See ID_2147483647 for how it behaves on overflow.
     */
    public static final int ID_2147483647_2 = 2147483647;
    public static final int ID_3_2 = 3;
    public static final int ID_1020 = 1020;
    public static final int ID_1282_2 = 1282;
    public static final int ID_1820 = 1820;
    public static final int ID_2017_2 = 2017;
    public static final int ID_2208_2 = 2208;
    public static final int ID_2245 = 2245;
    public static final int ID_2312_3 = 2312;
    public static final int ID_2609 = 2609;
    public static final int ID_3343 = 3343;
    public static final int ID_2713 = 2713;
    public static final int ID_3606 = 3606;
    public static final int ID_2101 = 2101;
    public static final int ID_4071 = 4071;
    public static final int ID_4474 = 4474;
    public static final int ID_4604 = 4604;
    public static final int ID_2631 = 2631;
    public static final int ID_20003 = 20003;
    public static final int ID_2974 = 2974;
    public static final int ID_3081 = 3081;
    public static final int ID_1271 = 1271;
    public static final int ID_1864 = 1864;
    public static final int ID_2280 = 2280;
    public static final int ID_2387 = 2387;
    public static final int ID_4034 = 4034;
    public static final int ID_2654 = 2654;
    public static final int ID_3_3 = 3;
    public static final int ID_2_6 = 2;
    public static final int ID_7115 = 7115;
    /**
     * 34818 has three names, ID_34818, ID_34818_2 and ID_34818_3. The first two entries of
     * RANKING_IDS hold the same value as their own literals.
     */
    public static final int ID_34818 = 34818;
    public static final int ID_3312 = 3312;
    public static final int ID_3303 = 3303;
    public static final int ID_3643 = 3643;
    public static final int ID_6100 = 6100;
    public static final int ID_3063 = 3063;
    public static final int ID_35 = 35;
    public static final int ID_55_4 = 55;
    public static final int ID_526792 = 526792;
    /**
     * 128 is 0x80, one past the byte range. (byte) 128 gives -128, and masking a byte back with
     * 255 returns 128.
     */
    public static final int ID_128 = 128;
    public static final int ID_801 = 801;
    public static final int ID_0_5 = 0;
    public static final int ID_4_5 = 4;
    public static final int ID_1021 = 1021;
    public static final int ID_1283 = 1283;
    public static final int ID_1821 = 1821;
    public static final int ID_2018 = 2018;
    public static final int ID_2210 = 2210;
    public static final int ID_2246 = 2246;
    public static final int ID_2313_2 = 2313;
    public static final int ID_2610_2 = 2610;
    public static final int ID_3344 = 3344;
    public static final int ID_2714 = 2714;
    public static final int ID_3607 = 3607;
    public static final int ID_2211 = 2211;
    public static final int ID_4072 = 4072;
    public static final int ID_4673 = 4673;
    public static final int ID_4605 = 4605;
    public static final int ID_3887 = 3887;
    public static final int ID_20021 = 20021;
    public static final int ID_2977 = 2977;
    public static final int ID_3082 = 3082;
    public static final int ID_4014 = 4014;
    public static final int ID_1865 = 1865;
    public static final int ID_2281 = 2281;
    public static final int ID_2390 = 2390;
    public static final int ID_3126 = 3126;
    public static final int ID_21499 = 21499;
    public static final int ID_4_6 = 4;
    public static final int ID_3_4 = 3;
    public static final int ID_7116 = 7116;
    /**
     * 34500 to 34514 are all named except 34510. The names run in steps of one through much of the
     * listing.
     */
    public static final int ID_34500 = 34500;
    public static final int ID_4656 = 4656;
    public static final int ID_3312_2 = 3312;
    public static final int ID_3644 = 3644;
    public static final int ID_6210 = 6210;
    public static final int ID_3062 = 3062;
    public static final int ID_150 = 150;
    public static final int ID_1_7 = 1;
    public static final int ID_999988 = 999988;
    public static final int ID_34837 = 34837;
    public static final int ID_801_2 = 801;
    public static final int ID_1_8 = 1;
    public static final int ID_5_7 = 5;
    public static final int ID_1022 = 1022;
    public static final int ID_1284 = 1284;
    public static final int ID_1822 = 1822;
    public static final int ID_2019 = 2019;
    public static final int ID_2214 = 2214;
    public static final int ID_2357 = 2357;
    public static final int ID_2314 = 2314;
    public static final int ID_2611_2 = 2611;
    public static final int ID_3345 = 3345;
    public static final int ID_2715 = 2715;
    public static final int ID_3608 = 3608;
    public static final int ID_2230 = 2230;
    public static final int ID_4073 = 4073;
    public static final int ID_4811 = 4811;
    public static final int ID_26292 = 26292;
    public static final int ID_3888 = 3888;
    public static final int ID_20004 = 20004;
    public static final int ID_3054 = 3054;
    public static final int ID_3083 = 3083;
    public static final int ID_1268 = 1268;
    public static final int ID_5004 = 5004;
    public static final int ID_2283 = 2283;
    public static final int ID_2391 = 2391;
    public static final int ID_3701_3 = 3701;
    public static final int ID_2931 = 2931;
    public static final int ID_5_8 = 5;
    public static final int ID_4_7 = 4;
    /**
     * Every value from 7129 to 7140 has a name. 7135 and 7140 each appear twice.
     */
    public static final int ID_7129 = 7129;
    public static final int ID_34501 = 34501;
    public static final int ID_4657 = 4657;
    public static final int ID_3313 = 3313;
    public static final int ID_3645 = 3645;
    public static final int ID_6211 = 6211;
    public static final int ID_2555 = 2555;
    public static final int ID_151 = 151;
    public static final int ID_6_2 = 6;
    public static final int ID_661_2 = 661;
    public static final int ID_34840 = 34840;
    public static final int ID_802 = 802;
    public static final int ID_0_6 = 0;
    public static final int ID_6_3 = 6;
    /**
     * 1023 is 0x3FF, 2 to the 10th minus one, so x & 1023 keeps the low ten bits. ID_1023_2
     * repeats it.
     */
    public static final int ID_1023 = 1023;
    public static final int ID_1285 = 1285;
    public static final int ID_1824 = 1824;
    public static final int ID_2023 = 2023;
    public static final int ID_2215 = 2215;
    public static final int ID_2358 = 2358;
    public static final int ID_2350 = 2350;
    public static final int ID_2821 = 2821;
    public static final int ID_3346 = 3346;
    public static final int ID_2400 = 2400;
    public static final int ID_3609 = 3609;
    public static final int ID_2231 = 2231;
    public static final int ID_4074 = 4074;
    public static final int ID_4815 = 4815;
    public static final int ID_4606 = 4606;
    public static final int ID_2942 = 2942;
    public static final int ID_20005 = 20005;
    public static final int ID_2988 = 2988;
    public static final int ID_3084 = 3084;
    public static final int ID_1227 = 1227;
    public static final int ID_1529 = 1529;
    public static final int ID_4007 = 4007;
    public static final int ID_2392 = 2392;
    public static final int ID_3127 = 3127;
    public static final int ID_2932 = 2932;
    public static final int ID_6_4 = 6;
    public static final int ID_5_9 = 5;
    public static final int ID_7130 = 7130;
    public static final int ID_34502 = 34502;
    public static final int ID_4659 = 4659;
    public static final int ID_3314 = 3314;
    public static final int ID_3646 = 3646;
    public static final int ID_6212 = 6212;
    public static final int ID_2556 = 2556;
    public static final int ID_152 = 152;
    public static final int ID_7_2 = 7;
    public static final int ID_1110_3 = 1110;
    public static final int ID_34841 = 34841;
    public static final int ID_803 = 803;
    public static final int ID_1_9 = 1;
    public static final int ID_7_3 = 7;
    public static final int ID_1026_2 = 1026;
    public static final int ID_1286 = 1286;
    public static final int ID_1826 = 1826;
    public static final int ID_2032 = 2032;
    public static final int ID_2306 = 2306;
    public static final int ID_2247 = 2247;
    public static final int ID_2356 = 2356;
    public static final int ID_2613 = 2613;
    public static final int ID_6000_2 = 6000;
    public static final int ID_2726 = 2726;
    public static final int ID_3610 = 3610;
    public static final int ID_2232 = 2232;
    public static final int ID_4075 = 4075;
    public static final int ID_4828 = 4828;
    public static final int ID_4607 = 4607;
    public static final int ID_34054 = 34054;
    public static final int ID_20006 = 20006;
    public static final int ID_2989 = 2989;
    public static final int ID_3085 = 3085;
    /**
     * 32784 to 32787 are consecutive named values. 32784 and 32785 each also have a _2 twin.
     */
    public static final int ID_32784 = 32784;
    public static final int ID_1402 = 1402;
    public static final int ID_1530 = 1530;
    public static final int ID_4004 = 4004;
    public static final int ID_2699_2 = 2699;
    public static final int ID_4182 = 4182;
    public static final int ID_2933 = 2933;
    public static final int ID_7_4 = 7;
    public static final int ID_6_5 = 6;
    public static final int ID_7135 = 7135;
    public static final int ID_34503 = 34503;
    public static final int ID_4660 = 4660;
    public static final int ID_3315 = 3315;
    public static final int ID_3647 = 3647;
    public static final int ID_6213 = 6213;
    public static final int ID_5022_2 = 5022;
    public static final int ID_153 = 153;
    public static final int ID_8_2 = 8;
    public static final int ID_1468 = 1468;
    public static final int ID_34842 = 34842;
    public static final int ID_60099 = 60099;
    public static final int ID_2_7 = 2;
    public static final int ID_9_2 = 9;
    public static final int ID_1028 = 1028;
    public static final int ID_1287 = 1287;
    public static final int ID_1828 = 1828;
    public static final int ID_2721 = 2721;
    public static final int ID_2216 = 2216;
    public static final int ID_2248 = 2248;
    public static final int ID_2703 = 2703;
    public static final int ID_2614 = 2614;
    public static final int ID_2012 = 2012;
    public static final int ID_2727 = 2727;
    public static final int ID_3611 = 3611;
    public static final int ID_2290 = 2290;
    public static final int ID_4076 = 4076;
    public static final int ID_4829 = 4829;
    public static final int ID_3707_2 = 3707;
    /**
     * 4000 has a twin, ID_4000_2. Nearby named values are 4001, 4003, 4004, 4007, 4008, 4010,
     * 4011, 4013 and 4014.
     */
    public static final int ID_4000 = 4000;
    public static final int ID_20022 = 20022;
    public static final int ID_3006 = 3006;
    public static final int ID_3086 = 3086;
    public static final int ID_32785 = 32785;
    public static final int ID_1267 = 1267;
    public static final int ID_1523 = 1523;
    public static final int ID_4008 = 4008;
    public static final int ID_2627 = 2627;
    public static final int ID_2815 = 2815;
    public static final int ID_2934 = 2934;
    public static final int ID_9_3 = 9;
    public static final int ID_7_5 = 7;
    public static final int ID_7131 = 7131;
    public static final int ID_34504 = 34504;
    /**
     * Every value from 22100 to 22120 has a name, one per stretch of the listing, in ascending
     * order.
     */
    public static final int ID_22100 = 22100;
    public static final int ID_3316 = 3316;
    public static final int ID_3648 = 3648;
    public static final int ID_6001_2 = 6001;
    public static final int ID_5023 = 5023;
    public static final int ID_154 = 154;
    public static final int ID_9_4 = 9;
    public static final int ID_1469 = 1469;
    public static final int ID_2147483647_3 = 2147483647;
    /**
     * 60098 and ID_60099 are the largest values below 65535 in the table.
     */
    public static final int ID_60098 = 60098;
    public static final int ID_0_7 = 0;
    public static final int ID_10_4 = 10;
    public static final int ID_1201 = 1201;
    public static final int ID_1288 = 1288;
    public static final int ID_1829 = 1829;
    public static final int ID_2722 = 2722;
    public static final int ID_2268 = 2268;
    public static final int ID_2249 = 2249;
    public static final int ID_2501 = 2501;
    public static final int ID_2616_2 = 2616;
    public static final int ID_2013 = 2013;
    public static final int ID_2728 = 2728;
    public static final int ID_3612 = 3612;
    public static final int ID_2209 = 2209;
    public static final int ID_4077 = 4077;
    public static final int ID_4830 = 4830;
    public static final int ID_3708 = 3708;
    public static final int ID_3681 = 3681;
    public static final int ID_20007 = 20007;
    public static final int ID_3007 = 3007;
    public static final int ID_3087 = 3087;
    public static final int ID_32786 = 32786;
    public static final int ID_1534 = 1534;
    public static final int ID_1524 = 1524;
    public static final int ID_2646 = 2646;
    public static final int ID_2612 = 2612;
    public static final int ID_2995 = 2995;
    public static final int ID_2935 = 2935;
    public static final int ID_16_2 = 16;
    public static final int ID_8_3 = 8;
    public static final int ID_7132 = 7132;
    public static final int ID_34505 = 34505;
    public static final int ID_22101 = 22101;
    public static final int ID_3317 = 3317;
    public static final int ID_3649 = 3649;
    public static final int ID_6008 = 6008;
    public static final int ID_34818_2 = 34818;
    public static final int ID_155 = 155;
    public static final int ID_10_5 = 10;
    public static final int ID_34311_2 = 34311;
    /**
     * -2147483647 is Integer.MIN_VALUE plus one, the negation of Integer.MAX_VALUE. Unlike
     * MIN_VALUE, negating it gives MAX_VALUE without overflow.
     */
    public static final int ID_MINUS_2147483647 = -2147483647;
    public static final int ID_12_2 = 12;
    public static final int ID_2_8 = 2;
    public static final int ID_1048576_2 = 1048576;
    public static final int ID_1202 = 1202;
    public static final int ID_1290 = 1290;
    public static final int ID_1830 = 1830;
    public static final int ID_2723_2 = 2723;
    public static final int ID_2217 = 2217;
    public static final int ID_2244 = 2244;
    public static final int ID_2503 = 2503;
    public static final int ID_2617 = 2617;
    public static final int ID_2014 = 2014;
    public static final int ID_2729 = 2729;
    public static final int ID_3613 = 3613;
    public static final int ID_2804 = 2804;
    public static final int ID_4078 = 4078;
    public static final int ID_4833 = 4833;
    public static final int ID_3709 = 3709;
    public static final int ID_2945 = 2945;
    public static final int ID_20008 = 20008;
    public static final int ID_3008 = 3008;
    public static final int ID_3088 = 3088;
    /**
     * 36863 is 0x8FFF, so it sets bit 15 and bits 0 to 11. ID_36863_2 repeats it.
     */
    public static final int ID_36863 = 36863;
    public static final int ID_1532 = 1532;
    public static final int ID_1531 = 1531;
    public static final int ID_2351 = 2351;
    public static final int ID_2620 = 2620;
    public static final int ID_2996 = 2996;
    public static final int ID_2937 = 2937;
    public static final int ID_17_2 = 17;
    public static final int ID_9_5 = 9;
    public static final int ID_7133 = 7133;
    public static final int ID_3089 = 3089;
    public static final int ID_22102 = 22102;
    public static final int ID_4003_3 = 4003;
    public static final int ID_3650 = 3650;
    public static final int ID_4999 = 4999;
    public static final int ID_34821 = 34821;
    public static final int ID_34506 = 34506;
    public static final int ID_156 = 156;
    public static final int ID_11_2 = 11;
    public static final int ID_34312 = 34312;
    /**
     * Equal to Integer.MIN_VALUE. Both -x and Math.abs(x) return this same negative value, because
     * its positive counterpart does not fit in an int.
     */
    public static final int ID_MINUS_2147483648 = -2147483648;
    public static final int ID_13_2 = 13;
    public static final int ID_4_8 = 4;
    public static final int ID_11_3 = 11;
    public static final int ID_1206 = 1206;
    public static final int ID_1291 = 1291;
    public static final int ID_1831 = 1831;
    public static final int ID_2724 = 2724;
    public static final int ID_2307 = 2307;
    public static final int ID_2250 = 2250;
    public static final int ID_2504_2 = 2504;
    public static final int ID_2618 = 2618;
    public static final int ID_2015 = 2015;
    public static final int ID_2780 = 2780;
    public static final int ID_3614 = 3614;
    public static final int ID_4222_2 = 4222;
    public static final int ID_4079 = 4079;
    public static final int ID_4890 = 4890;
    public static final int ID_3710 = 3710;
    public static final int ID_2122 = 2122;
    public static final int ID_20009 = 20009;
    public static final int ID_3074 = 3074;
    public static final int ID_22_2 = 22;
    public static final int ID_1533 = 1533;
    public static final int ID_1535 = 1535;
    public static final int ID_2352 = 2352;
    public static final int ID_5001 = 5001;
    public static final int ID_4068_2 = 4068;
    public static final int ID_12938 = 12938;
    public static final int ID_18_2 = 18;
    public static final int ID_10_6 = 10;
    public static final int ID_7134 = 7134;
    public static final int ID_3090 = 3090;
    public static final int ID_22103 = 22103;
    /**
     * 3163 to 3169 and 3171 to 3173 are named, and 3170 is not.
     */
    public static final int ID_3163 = 3163;
    public static final int ID_3969 = 3969;
    public static final int ID_20480_2 = 20480;
    public static final int ID_1539 = 1539;
    public static final int ID_34507 = 34507;
    public static final int ID_157 = 157;
    public static final int ID_20_2 = 20;
    public static final int ID_13_3 = 13;
    /**
     * Every value from 32769 to 32776 has a name. 32769 is 0x8001, bit 15 plus bit 0.
     */
    public static final int ID_32769 = 32769;
    public static final int ID_14_2 = 14;
    public static final int ID_0_8 = 0;
    public static final int ID_134217728_4 = 134217728;
    public static final int ID_1208_2 = 1208;
    public static final int ID_1295 = 1295;
    public static final int ID_1833 = 1833;
    public static final int ID_2725_2 = 2725;
    public static final int ID_2309 = 2309;
    public static final int ID_2261 = 2261;
    public static final int ID_2505_2 = 2505;
    public static final int ID_2619_2 = 2619;
    public static final int ID_2016_2 = 2016;
    public static final int ID_2781 = 2781;
    public static final int ID_3615 = 3615;
    public static final int ID_5002 = 5002;
    public static final int ID_4080 = 4080;
    public static final int ID_4952 = 4952;
    public static final int ID_3711 = 3711;
    public static final int ID_2686 = 2686;
    public static final int ID_20023 = 20023;
    public static final int ID_2979 = 2979;
    public static final int ID_73 = 73;
    public static final int ID_1891 = 1891;
    public static final int ID_1537 = 1537;
    public static final int ID_2353 = 2353;
    public static final int ID_2620_2 = 2620;
    public static final int ID_4069_2 = 4069;
    public static final int ID_12939 = 12939;
    /**
     * 8888 to 8891 are consecutive named values.
     */
    public static final int ID_8888 = 8888;
    public static final int ID_11_4 = 11;
    public static final int ID_7135_2 = 7135;
    public static final int ID_3806 = 3806;
    public static final int ID_22104 = 22104;
    public static final int ID_3164 = 3164;
    public static final int ID_3970 = 3970;
    public static final int ID_20481 = 20481;
    public static final int ID_34508 = 34508;
    public static final int ID_36 = 36;
    public static final int ID_21_2 = 21;
    public static final int ID_34304 = 34304;
    public static final int ID_32770 = 32770;
    /**
     * Every value from 36609 to 36621 has a name. 36635, 36642, 36657, 36661, 36663 and 36665 are
     * scattered above them.
     */
    public static final int ID_36609 = 36609;
    public static final int ID_4_9 = 4;
    public static final int ID_0_9 = 0;
    public static final int ID_1209 = 1209;
    public static final int ID_1296 = 1296;
    public static final int ID_1838 = 1838;
    public static final int ID_2050 = 2050;
    public static final int ID_2334 = 2334;
    public static final int ID_2252 = 2252;
    public static final int ID_2506 = 2506;
    public static final int ID_2633 = 2633;
    public static final int ID_2017_3 = 2017;
    public static final int ID_2783 = 2783;
    public static final int ID_3631 = 3631;
    public static final int ID_5003 = 5003;
    public static final int ID_4081 = 4081;
    public static final int ID_4961 = 4961;
    public static final int ID_3712 = 3712;
    public static final int ID_2109 = 2109;
    public static final int ID_20010 = 20010;
    public static final int ID_2980 = 2980;
    public static final int ID_153_2 = 153;
    /**
     * 9999 is the largest four-digit decimal value; adding one gives 10000, which has five digits.
     */
    public static final int ID_9999 = 9999;
    public static final int ID_22032 = 22032;
    public static final int ID_1536 = 1536;
    public static final int ID_2354 = 2354;
    public static final int ID_2698 = 2698;
    public static final int ID_4097 = 4097;
    public static final int ID_12940 = 12940;
    public static final int ID_8889 = 8889;
    public static final int ID_3265 = 3265;
    public static final int ID_7136 = 7136;
    public static final int ID_3092 = 3092;
    public static final int ID_22105 = 22105;
    public static final int ID_3165 = 3165;
    /**
     * 20343 to 20346 are consecutive named values.
     */
    public static final int ID_20343 = 20343;
    public static final int ID_3496 = 3496;
    public static final int ID_34509 = 34509;
    public static final int ID_37 = 37;
    public static final int ID_24_2 = 24;
    public static final int ID_34305 = 34305;
    public static final int ID_32771 = 32771;
    public static final int ID_36610 = 36610;
    public static final int ID_8_4 = 8;
    public static final int ID_134217728_5 = 134217728;
    /**
     * Every value from 1348 to 1361 has a name, and 1359 appears twice. 1337, 1338, 1340, 1341 and
     * 1343 to 1346 also lie close below.
     */
    public static final int ID_1359 = 1359;
    public static final int ID_1297 = 1297;
    public static final int ID_1839 = 1839;
    public static final int ID_2051 = 2051;
    public static final int ID_2322 = 2322;
    public static final int ID_2253 = 2253;
    public static final int ID_2502 = 2502;
    public static final int ID_2621 = 2621;
    public static final int ID_2018_2 = 2018;
    public static final int ID_2786 = 2786;
    public static final int ID_3620_2 = 3620;
    public static final int ID_2805 = 2805;
    public static final int ID_4082 = 4082;
    public static final int ID_4962 = 4962;
    public static final int ID_3713 = 3713;
    public static final int ID_2151 = 2151;
    public static final int ID_20011 = 20011;
    public static final int ID_2981 = 2981;
    public static final int ID_176 = 176;
    public static final int ID_32971 = 32971;
    public static final int ID_1023_2 = 1023;
    public static final int ID_1538 = 1538;
    public static final int ID_2355 = 2355;
    public static final int ID_2012_2 = 2012;
    public static final int ID_4098 = 4098;
    public static final int ID_2235 = 2235;
    public static final int ID_8890 = 8890;
    public static final int ID_3266 = 3266;
    public static final int ID_7137 = 7137;
    public static final int ID_3093 = 3093;
    public static final int ID_22106 = 22106;
    public static final int ID_3166 = 3166;
    public static final int ID_20344 = 20344;
    public static final int ID_3497 = 3497;
    public static final int ID_34511 = 34511;
    public static final int ID_38 = 38;
    public static final int ID_26_2 = 26;
    public static final int ID_34306 = 34306;
    public static final int ID_32772 = 32772;
    public static final int ID_36611 = 36611;
    public static final int ID_0_10 = 0;
    public static final int ID_1048576_3 = 1048576;
    public static final int ID_1210 = 1210;
    public static final int ID_1299 = 1299;
    public static final int ID_4665 = 4665;
    public static final int ID_2052 = 2052;
    public static final int ID_2315 = 2315;
    public static final int ID_2254 = 2254;
    public static final int ID_2701 = 2701;
    public static final int ID_2622 = 2622;
    public static final int ID_2019_2 = 2019;
    public static final int ID_2784 = 2784;
    public static final int ID_3632 = 3632;
    public static final int ID_2806 = 2806;
    public static final int ID_5008 = 5008;
    public static final int ID_4963 = 4963;
    public static final int ID_22034 = 22034;
    public static final int ID_3011 = 3011;
    public static final int ID_20012 = 20012;
    public static final int ID_2000 = 2000;
    public static final int ID_179 = 179;
    public static final int ID_32972 = 32972;
    public static final int ID_1293 = 1293;
    public static final int ID_1543 = 1543;
    public static final int ID_2360 = 2360;
    public static final int ID_2608 = 2608;
    public static final int ID_4099 = 4099;
    public static final int ID_2942_2 = 2942;
    public static final int ID_8891 = 8891;
    public static final int ID_3267 = 3267;
    public static final int ID_7138 = 7138;
    public static final int ID_3094 = 3094;
    public static final int ID_22107 = 22107;
    public static final int ID_3167 = 3167;
    public static final int ID_20345 = 20345;
    public static final int ID_3498 = 3498;
    public static final int ID_3078 = 3078;
    public static final int ID_34512 = 34512;
    public static final int ID_39 = 39;
    public static final int ID_28_2 = 28;
    public static final int ID_34307 = 34307;
    public static final int ID_32773 = 32773;
    public static final int ID_36635 = 36635;
    public static final int ID_8_5 = 8;
    public static final int ID_1048576_4 = 1048576;
    public static final int ID_1282_3 = 1282;
    public static final int ID_1358 = 1358;
    public static final int ID_2311_3 = 2311;
    public static final int ID_2053 = 2053;
    public static final int ID_2316 = 2316;
    public static final int ID_2255 = 2255;
    public static final int ID_2702 = 2702;
    public static final int ID_2623_2 = 2623;
    public static final int ID_4010_2 = 4010;
    public static final int ID_2785 = 2785;
    public static final int ID_3616 = 3616;
    public static final int ID_2808_2 = 2808;
    public static final int ID_5050 = 5050;
    public static final int ID_4964 = 4964;
    public static final int ID_22035 = 22035;
    public static final int ID_3012 = 3012;
    public static final int ID_20013 = 20013;
    public static final int ID_2982 = 2982;
    public static final int ID_180 = 180;
    public static final int ID_32977 = 32977;
    public static final int ID_4013 = 4013;
    public static final int ID_1542 = 1542;
    public static final int ID_2361 = 2361;
    public static final int ID_2615_2 = 2615;
    public static final int ID_5000_2 = 5000;
    public static final int ID_2943 = 2943;
    public static final int ID_2200_3 = 2200;
    public static final int ID_3268 = 3268;
    public static final int ID_7139 = 7139;
    public static final int ID_3095 = 3095;
    public static final int ID_22108 = 22108;
    public static final int ID_3168 = 3168;
    public static final int ID_20346 = 20346;
    public static final int ID_3482 = 3482;
    public static final int ID_4051_2 = 4051;
    public static final int ID_34513 = 34513;
    public static final int ID_40_2 = 40;
    public static final int ID_30_2 = 30;
    public static final int ID_34819 = 34819;
    public static final int ID_32774 = 32774;
    public static final int ID_36612 = 36612;
    public static final int ID_16_3 = 16;
    /**
     * 768 is 0x300, that is 512 plus 256, with bits 8 and 9 set. ID_768_2 repeats it.
     */
    public static final int ID_768 = 768;
    public static final int ID_1211 = 1211;
    public static final int ID_1337 = 1337;
    public static final int ID_2312_4 = 2312;
    public static final int ID_2054 = 2054;
    public static final int ID_2321 = 2321;
    public static final int ID_2256 = 2256;
    public static final int ID_2500 = 2500;
    public static final int ID_2630_2 = 2630;
    public static final int ID_3055 = 3055;
    public static final int ID_2787 = 2787;
    public static final int ID_3617 = 3617;
    public static final int ID_2809_2 = 2809;
    public static final int ID_5051 = 5051;
    public static final int ID_4965 = 4965;
    public static final int ID_22036 = 22036;
    public static final int ID_3013 = 3013;
    public static final int ID_20014 = 20014;
    public static final int ID_2983 = 2983;
    public static final int ID_181 = 181;
    public static final int ID_32978 = 32978;
    public static final int ID_1352 = 1352;
    public static final int ID_1544 = 1544;
    public static final int ID_2362 = 2362;
    public static final int ID_4035 = 4035;
    public static final int ID_5001_2 = 5001;
    public static final int ID_2945_2 = 2945;
    /**
     * 9001 to 9003 are consecutive named values, and 9001 also appears as ID_9001_2. 9119 and 9120
     * are the only other 9xxx entries besides 9999.
     */
    public static final int ID_9001 = 9001;
    public static final int ID_15_5 = 15;
    public static final int ID_7140_2 = 7140;
    public static final int ID_3096_3 = 3096;
    public static final int ID_22109 = 22109;
    public static final int ID_3169 = 3169;
    /**
     * 20414 to 20417 are consecutive named values.
     */
    public static final int ID_20414 = 20414;
    public static final int ID_3494 = 3494;
    public static final int ID_3231 = 3231;
    public static final int ID_34514 = 34514;
    public static final int ID_41_3 = 41;
    public static final int ID_32_3 = 32;
    public static final int ID_34055_2 = 34055;
    public static final int ID_32775 = 32775;
    public static final int ID_36613 = 36613;
    public static final int ID_0_11 = 0;
    public static final int ID_0_12 = 0;
    public static final int ID_1212 = 1212;
    public static final int ID_1338 = 1338;
    public static final int ID_2313_3 = 2313;
    public static final int ID_2055 = 2055;
    public static final int ID_2317 = 2317;
    public static final int ID_2257 = 2257;
    public static final int ID_2507 = 2507;
    public static final int ID_2680 = 2680;
    public static final int ID_3423 = 3423;
    public static final int ID_2797 = 2797;
    public static final int ID_3619_2 = 3619;
    public static final int ID_2807 = 2807;
    public static final int ID_5052 = 5052;
    public static final int ID_4968 = 4968;
    public static final int ID_22037 = 22037;
    public static final int ID_3014 = 3014;
    public static final int ID_20015 = 20015;
    public static final int ID_2006 = 2006;
    public static final int ID_182 = 182;
    public static final int ID_1313235 = 1313235;
    public static final int ID_1353 = 1353;
    public static final int ID_3991 = 3991;
    public static final int ID_2363 = 2363;
    public static final int ID_4036 = 4036;
    public static final int ID_5002_2 = 5002;
    public static final int ID_2324 = 2324;
    public static final int ID_65280_2 = 65280;
    /**
     * 240 is 0xF0; x & 240 keeps bits 4 to 7 of the low byte, so 0xAB & 240 gives 0xA0, that is
     * 160. ID_240_2 repeats it.
     */
    public static final int ID_240 = 240;
    public static final int ID_7149 = 7149;
    public static final int ID_3098 = 3098;
    public static final int ID_22110 = 22110;
    public static final int ID_3171 = 3171;
    public static final int ID_20415 = 20415;
    public static final int ID_4001_2 = 4001;
    public static final int ID_3232 = 3232;
    public static final int ID_1322 = 1322;
    public static final int ID_42 = 42;
    public static final int ID_34_2 = 34;
    public static final int ID_34056 = 34056;
    public static final int ID_33792 = 33792;
    public static final int ID_36614 = 36614;
    public static final int ID_16_4 = 16;
    /**
     * 256 is 2 to the 8th (0x100), one past ID_255. It is the number of distinct values in a byte.
     * ID_256_2 repeats it.
     */
    public static final int ID_256 = 256;
    public static final int ID_1213 = 1213;
    public static final int ID_1350 = 1350;
    public static final int ID_2314_2 = 2314;
    public static final int ID_2056 = 2056;
    public static final int ID_2318 = 2318;
    public static final int ID_2258 = 2258;
    public static final int ID_1723 = 1723;
    public static final int ID_2682 = 2682;
    public static final int ID_3440 = 3440;
    public static final int ID_2788 = 2788;
    public static final int ID_3681_2 = 3681;
    public static final int ID_1557 = 1557;
    public static final int ID_5053 = 5053;
    public static final int ID_4971 = 4971;
    public static final int ID_22001 = 22001;
    public static final int ID_3015_2 = 3015;
    public static final int ID_20016 = 20016;
    public static final int ID_2007 = 2007;
    public static final int ID_266 = 266;
    public static final int ID_33288 = 33288;
    public static final int ID_1354 = 1354;
    public static final int ID_3992 = 3992;
    public static final int ID_2364 = 2364;
    public static final int ID_2633_2 = 2633;
    public static final int ID_5003_2 = 5003;
    public static final int ID_1_10 = 1;
    public static final int ID_1254_2 = 1254;
    public static final int ID_0_13 = 0;
    public static final int ID_7199 = 7199;
    public static final int ID_3099 = 3099;
    public static final int ID_22111 = 22111;
    public static final int ID_3172 = 3172;
    public static final int ID_20416 = 20416;
    public static final int ID_4000_2 = 4000;
    public static final int ID_3233 = 3233;
    public static final int ID_0_14 = 0;
    public static final int ID_43 = 43;
    public static final int ID_80_2 = 80;
    public static final int ID_34064 = 34064;
    public static final int ID_33024 = 33024;
    public static final int ID_36615 = 36615;
    public static final int ID_32_4 = 32;
    /**
     * 512 is 2 to the 9th (0x200), so 512 >> 9 gives 1.
     */
    public static final int ID_512 = 512;
    public static final int ID_1214 = 1214;
    public static final int ID_1300 = 1300;
    public static final int ID_2368 = 2368;
    public static final int ID_2057 = 2057;
    public static final int ID_2319 = 2319;
    public static final int ID_2265 = 2265;
    public static final int ID_1724 = 1724;
    public static final int ID_2683 = 2683;
    public static final int ID_2106 = 2106;
    public static final int ID_2789 = 2789;
    public static final int ID_3580 = 3580;
    public static final int ID_1559 = 1559;
    public static final int ID_5054 = 5054;
    public static final int ID_4976 = 4976;
    public static final int ID_22023 = 22023;
    public static final int ID_3016 = 3016;
    public static final int ID_20017 = 20017;
    public static final int ID_2975 = 2975;
    public static final int ID_267 = 267;
    public static final int ID_33283 = 33283;
    public static final int ID_1355 = 1355;
    public static final int ID_1_11 = 1;
    public static final int ID_2233 = 2233;
    public static final int ID_2635 = 2635;
    public static final int ID_5004_2 = 5004;
    public static final int ID_2_9 = 2;
    public static final int ID_11111 = 11111;
    public static final int ID_16_5 = 16;
    public static final int ID_100_2 = 100;
    public static final int ID_3100 = 3100;
    public static final int ID_22112 = 22112;
    public static final int ID_3173 = 3173;
    public static final int ID_20417 = 20417;
    public static final int ID_3495 = 3495;
    public static final int ID_3240_2 = 3240;
    public static final int ID_1_12 = 1;
    public static final int ID_43_2 = 43;
    public static final int ID_85 = 85;
    public static final int ID_34315 = 34315;
    public static final int ID_33025 = 33025;
    public static final int ID_36616 = 36616;
    public static final int ID_0_15 = 0;
    public static final int ID_768_2 = 768;
    public static final int ID_1216 = 1216;
    public static final int ID_1301 = 1301;
    public static final int ID_2366 = 2366;
    public static final int ID_2059 = 2059;
    public static final int ID_2320 = 2320;
    public static final int ID_2271 = 2271;
    public static final int ID_1725 = 1725;
    public static final int ID_3849 = 3849;
    public static final int ID_2107 = 2107;
    public static final int ID_2790 = 2790;
    public static final int ID_3586 = 3586;
    public static final int ID_1571 = 1571;
    public static final int ID_4181 = 4181;
    public static final int ID_4981 = 4981;
    public static final int ID_22007 = 22007;
    public static final int ID_3017 = 3017;
    public static final int ID_20018 = 20018;
    public static final int ID_2038 = 2038;
    public static final int ID_217 = 217;
    public static final int ID_34342 = 34342;
    public static final int ID_1356 = 1356;
    public static final int ID_16_6 = 16;
    public static final int ID_2234 = 2234;
    public static final int ID_3948 = 3948;
    public static final int ID_5005 = 5005;
    public static final int ID_1_13 = 1;
    public static final int ID_1_14 = 1;
    public static final int ID_32_5 = 32;
    public static final int ID_101 = 101;
    public static final int ID_3101 = 3101;
    public static final int ID_22113 = 22113;
    public static final int ID_5999 = 5999;
    public static final int ID_3900 = 3900;
    public static final int ID_3849_2 = 3849;
    public static final int ID_3230 = 3230;
    public static final int ID_2_10 = 2;
    public static final int ID_44 = 44;
    public static final int ID_86 = 86;
    public static final int ID_9001_2 = 9001;
    public static final int ID_34053 = 34053;
    public static final int ID_36617 = 36617;
    public static final int ID_32_6 = 32;
    public static final int ID_240_2 = 240;
    public static final int ID_1217 = 1217;
    public static final int ID_1302 = 1302;
    public static final int ID_2367 = 2367;
    public static final int ID_2102_2 = 2102;
    public static final int ID_2218 = 2218;
    public static final int ID_2272 = 2272;
    public static final int ID_2743 = 2743;
    public static final int ID_3801 = 3801;
    public static final int ID_2109_2 = 2109;
    public static final int ID_3754 = 3754;
    public static final int ID_5024 = 5024;
    public static final int ID_1572 = 1572;
    public static final int ID_4083 = 4083;
    public static final int ID_4982 = 4982;
    public static final int ID_0_16 = 0;
    public static final int ID_3018_2 = 3018;
    public static final int ID_20019 = 20019;
    public static final int ID_2984 = 2984;
    public static final int ID_129 = 129;
    public static final int ID_407_3 = 407;
    public static final int ID_1357 = 1357;
    public static final int ID_256_2 = 256;
    public static final int ID_2368_2 = 2368;
    public static final int ID_3949 = 3949;
    public static final int ID_5008_2 = 5008;
    public static final int ID_2_11 = 2;
    public static final int ID_1_15 = 1;
    public static final int ID_48_2 = 48;
    public static final int ID_102 = 102;
    public static final int ID_3102_2 = 3102;
    public static final int ID_22114 = 22114;
    public static final int ID_2998 = 2998;
    public static final int ID_3903 = 3903;
    public static final int ID_3483 = 3483;
    public static final int ID_3235 = 3235;
    public static final int ID_3_5 = 3;
    public static final int ID_45 = 45;
    public static final int ID_87 = 87;
    public static final int ID_9002 = 9002;
    public static final int ID_33541 = 33541;
    public static final int ID_36618 = 36618;
    public static final int ID_64_2 = 64;
    public static final int ID_0_17 = 0;
    public static final int ID_1229 = 1229;
    public static final int ID_1303 = 1303;
    public static final int ID_2469 = 2469;
    public static final int ID_2111 = 2111;
    public static final int ID_2219 = 2219;
    public static final int ID_2273 = 2273;
    public static final int ID_2793 = 2793;
    public static final int ID_3802 = 3802;
    public static final int ID_3200 = 3200;
    public static final int ID_5000_3 = 5000;
    public static final int ID_5023_2 = 5023;
    public static final int ID_2607_3 = 2607;
    public static final int ID_4084 = 4084;
    public static final int ID_4983 = 4983;
    public static final int ID_1_16 = 1;
    public static final int ID_3052 = 3052;
    public static final int ID_20020 = 20020;
    public static final int ID_2008 = 2008;
    public static final int ID_49 = 49;
    /**
     * 36040 to 36046 are all named. 36042 here is placed before 36040 and 36041.
     */
    public static final int ID_36042 = 36042;
    public static final int ID_22200 = 22200;
    public static final int ID_4096_2 = 4096;
    public static final int ID_2211_2 = 2211;
    public static final int ID_2634_2 = 2634;
    public static final int ID_5017 = 5017;
    public static final int ID_65_3 = 65;
    public static final int ID_1_17 = 1;
    public static final int ID_64_3 = 64;
    public static final int ID_103 = 103;
    public static final int ID_3103 = 3103;
    public static final int ID_22115 = 22115;
    public static final int ID_2828 = 2828;
    public static final int ID_3904 = 3904;
    public static final int ID_3484 = 3484;
    public static final int ID_3236 = 3236;
    public static final int ID_4_10 = 4;
    public static final int ID_46 = 46;
    public static final int ID_88 = 88;
    public static final int ID_9003 = 9003;
    public static final int ID_32784_2 = 32784;
    public static final int ID_36619 = 36619;
    public static final int ID_128_2 = 128;
    public static final int ID_16_7 = 16;
    public static final int ID_1271_2 = 1271;
    public static final int ID_1304 = 1304;
    public static final int ID_2371 = 2371;
    public static final int ID_2112 = 2112;
    public static final int ID_2020 = 2020;
    public static final int ID_2274 = 2274;
    public static final int ID_2794 = 2794;
    public static final int ID_3803 = 3803;
    public static final int ID_3201 = 3201;
    public static final int ID_5034_2 = 5034;
    public static final int ID_5027 = 5027;
    public static final int ID_2214_2 = 2214;
    public static final int ID_4085 = 4085;
    public static final int ID_4986 = 4986;
    public static final int ID_2_12 = 2;
    public static final int ID_3049 = 3049;
    /**
     * 36714 to 36727 are all named except 36724.
     */
    public static final int ID_36714 = 36714;
    public static final int ID_2041 = 2041;
    public static final int ID_48_3 = 48;
    public static final int ID_36040 = 36040;
    public static final int ID_1001_2 = 1001;
    /**
     * 65536 is 2 to the 16th (0x10000), one more than ID_65535. It has three names, this one,
     * ID_65536_2 and ID_65536_3.
     */
    public static final int ID_65536 = 65536;
    public static final int ID_2213 = 2213;
    public static final int ID_2636 = 2636;
    public static final int ID_5006 = 5006;
    public static final int ID_16_8 = 16;
    public static final int ID_2_13 = 2;
    public static final int ID_80_3 = 80;
    public static final int ID_272 = 272;
    public static final int ID_3107 = 3107;
    public static final int ID_22116 = 22116;
    public static final int ID_2829 = 2829;
    public static final int ID_3905 = 3905;
    public static final int ID_3493 = 3493;
    public static final int ID_3237 = 3237;
    public static final int ID_5_10 = 5;
    public static final int ID_47 = 47;
    public static final int ID_89_2 = 89;
    public static final int ID_9119 = 9119;
    public static final int ID_32785_2 = 32785;
    public static final int ID_36620 = 36620;
    public static final int ID_983040_2 = 983040;
    public static final int ID_32_7 = 32;
    public static final int ID_1231 = 1231;
    public static final int ID_1305 = 1305;
    public static final int ID_2323 = 2323;
    public static final int ID_2104 = 2104;
    public static final int ID_2221 = 2221;
    public static final int ID_2275 = 2275;
    public static final int ID_2795 = 2795;
    public static final int ID_3804 = 3804;
    public static final int ID_2644_2 = 2644;
    public static final int ID_2791 = 2791;
    public static final int ID_5026 = 5026;
    public static final int ID_2930_2 = 2930;
    public static final int ID_4086 = 4086;
    public static final int ID_4900 = 4900;
    public static final int ID_10_7 = 10;
    public static final int ID_3019 = 3019;
    public static final int ID_36715 = 36715;
    public static final int ID_2040 = 2040;
    public static final int ID_33_3 = 33;
    public static final int ID_36041 = 36041;
    public static final int ID_1002_2 = 1002;
    public static final int ID_1048576_5 = 1048576;
    public static final int ID_2346 = 2346;
    public static final int ID_2637 = 2637;
    public static final int ID_5007 = 5007;
    public static final int ID_32_8 = 32;
    public static final int ID_2_14 = 2;
    public static final int ID_96 = 96;
    public static final int ID_272_2 = 272;
    public static final int ID_3108_2 = 3108;
    public static final int ID_22117 = 22117;
    public static final int ID_21201 = 21201;
    public static final int ID_3906 = 3906;
    public static final int ID_2750 = 2750;
    public static final int ID_3238 = 3238;
    public static final int ID_6_6 = 6;
    public static final int ID_48_4 = 48;
    public static final int ID_90 = 90;
    public static final int ID_9120 = 9120;
    public static final int ID_32787 = 32787;
    public static final int ID_36621 = 36621;
    public static final int ID_983040_3 = 983040;
    public static final int ID_48_5 = 48;
    public static final int ID_1232 = 1232;
    public static final int ID_1306 = 1306;
    public static final int ID_3061 = 3061;
    public static final int ID_2105_2 = 2105;
    public static final int ID_2223 = 2223;
    public static final int ID_2276 = 2276;
    public static final int ID_2796 = 2796;
    public static final int ID_3811 = 3811;
    public static final int ID_2634_3 = 2634;
    public static final int ID_2792 = 2792;
    public static final int ID_5029 = 5029;
    public static final int ID_2801 = 2801;
    public static final int ID_4087 = 4087;
    public static final int ID_4992 = 4992;
    public static final int ID_11_5 = 11;
    public static final int ID_3020 = 3020;
    public static final int ID_36716 = 36716;
    /**
     * 2047 is 0x7FF, 2 to the 11th minus one, so x & 2047 keeps the low eleven bits.
     */
    public static final int ID_2047 = 2047;
    public static final int ID_17_3 = 17;
    public static final int ID_36043 = 36043;
    public static final int ID_1003_2 = 1003;
    public static final int ID_16777216_2 = 16777216;
    public static final int ID_2944 = 2944;
    public static final int ID_2603 = 2603;
    public static final int ID_5012 = 5012;
    public static final int ID_88_2 = 88;
    public static final int ID_2_15 = 2;
    public static final int ID_112_2 = 112;
    public static final int ID_273 = 273;
    public static final int ID_3109 = 3109;
    public static final int ID_22118 = 22118;
    public static final int ID_21208 = 21208;
    public static final int ID_3907 = 3907;
    public static final int ID_2751 = 2751;
    public static final int ID_3245 = 3245;
    public static final int ID_7_6 = 7;
    public static final int ID_49_2 = 49;
    /**
     * 97 here, with ID_98 and ID_99, are the values of LETTER_CODES_CBA in reverse order. Each of
     * those is 32 above the element in LETTER_CODES_ABC at the mirrored index: 67 + 32 gives 99,
     * and 65 + 32 gives 97.
     */
    public static final int ID_97 = 97;
    public static final int ID_32776 = 32776;
    public static final int ID_33542 = 33542;
    public static final int ID_2102_3 = 2102;
    public static final int ID_0_18 = 0;
    public static final int ID_64_4 = 64;
    public static final int ID_1234 = 1234;
    public static final int ID_1307 = 1307;
    public static final int ID_3058 = 3058;
    public static final int ID_2106_2 = 2106;
    public static final int ID_2224 = 2224;
    public static final int ID_2271_2 = 2271;
    public static final int ID_2820 = 2820;
    public static final int ID_2624_3 = 2624;
    public static final int ID_2633_3 = 2633;
    public static final int ID_2798 = 2798;
    public static final int ID_5001_3 = 5001;
    public static final int ID_2205_2 = 2205;
    public static final int ID_4088 = 4088;
    public static final int ID_4993 = 4993;
    public static final int ID_3_6 = 3;
    public static final int ID_3021 = 3021;
    public static final int ID_36717 = 36717;
    public static final int ID_2042 = 2042;
    public static final int ID_16_9 = 16;
    public static final int ID_36044 = 36044;
    public static final int ID_1004_2 = 1004;
    /**
     * 268435456 is 2 to the 28th (0x10000000), so value >>> 28 gives 1. ID_268435456_2 repeats it.
     */
    public static final int ID_268435456 = 268435456;
    public static final int ID_2349 = 2349;
    public static final int ID_2919_2 = 2919;
    public static final int ID_5009_2 = 5009;
    public static final int ID_97_2 = 97;
    public static final int ID_2_16 = 2;
    public static final int ID_7000_2 = 7000;
    public static final int ID_274 = 274;
    public static final int ID_3119 = 3119;
    public static final int ID_22119 = 22119;
    public static final int ID_21266 = 21266;
    public static final int ID_3474 = 3474;
    public static final int ID_2752 = 2752;
    public static final int ID_3239 = 3239;
    public static final int ID_8_6 = 8;
    public static final int ID_50 = 50;
    public static final int ID_98 = 98;
    public static final int ID_32991 = 32991;
    public static final int ID_33282 = 33282;
    public static final int ID_36642 = 36642;
    public static final int ID_1_18 = 1;
    /**
     * 255 is 0xFF. b & 255 turns a signed byte into the range 0 to 255, so (byte) -1 & 255 gives
     * 255.
     */
    public static final int ID_255 = 255;
    public static final int ID_1236 = 1236;
    public static final int ID_1348 = 1348;
    public static final int ID_1282_4 = 1282;
    public static final int ID_2110_2 = 2110;
    public static final int ID_2225 = 2225;
    public static final int ID_2277 = 2277;
    public static final int ID_2371_2 = 2371;
    public static final int ID_2620_3 = 2620;
    public static final int ID_2648_2 = 2648;
    public static final int ID_2799 = 2799;
    public static final int ID_5002_3 = 5002;
    public static final int ID_2811 = 2811;
    public static final int ID_4089 = 4089;
    public static final int ID_5026_2 = 5026;
    public static final int ID_4_11 = 4;
    public static final int ID_3022 = 3022;
    public static final int ID_36718 = 36718;
    public static final int ID_2976 = 2976;
    public static final int ID_20_3 = 20;
    public static final int ID_36045 = 36045;
    public static final int ID_2744 = 2744;
    /**
     * Every value from 4200 to 4207 has a name; the 4208 to 4217 run continues directly above them
     * in value.
     */
    public static final int ID_4200 = 4200;
    public static final int ID_2242_2 = 2242;
    public static final int ID_4626 = 4626;
    public static final int ID_5015 = 5015;
    public static final int ID_177 = 177;
    public static final int ID_4_12 = 4;
    public static final int ID_7001_3 = 7001;
    public static final int ID_275 = 275;
    public static final int ID_3111 = 3111;
    public static final int ID_22120 = 22120;
    public static final int ID_1343 = 1343;
    public static final int ID_3472 = 3472;
    public static final int ID_2753 = 2753;
    public static final int ID_3241_2 = 3241;
    public static final int ID_9_6 = 9;
    public static final int ID_51 = 51;
    public static final int ID_99 = 99;
    public static final int ID_33007 = 33007;
    public static final int ID_33280 = 33280;
    public static final int ID_36657 = 36657;
    public static final int ID_65536_2 = 65536;
    /**
     * -268435456 is 0xF0000000 read as a signed int. It is negative because bit 31 is set. As a
     * mask it keeps the top four bits: 0x12345678 & it gives 0x10000000, that is 268435456.
     */
    public static final int ID_MINUS_268435456 = -268435456;
    public static final int ID_4050_2 = 4050;
    public static final int ID_1349 = 1349;
    public static final int ID_1360 = 1360;
    public static final int ID_1719_3 = 1719;
    public static final int ID_2226 = 2226;
    public static final int ID_2278 = 2278;
    public static final int ID_2410 = 2410;
    public static final int ID_2612_2 = 2612;
    public static final int ID_20117 = 20117;
    public static final int ID_2800 = 2800;
    public static final int ID_5003_3 = 5003;
    public static final int ID_2812 = 2812;
    public static final int ID_4090 = 4090;
    public static final int ID_5073 = 5073;
    public static final int ID_5_11 = 5;
    public static final int ID_3023 = 3023;
    public static final int ID_36719 = 36719;
    public static final int ID_2039 = 2039;
    public static final int ID_32_9 = 32;
    public static final int ID_36046 = 36046;
    public static final int ID_2745 = 2745;
    public static final int ID_4201 = 4201;
    public static final int ID_2590 = 2590;
    public static final int ID_4642 = 4642;
    public static final int ID_5016 = 5016;
    public static final int ID_178 = 178;
    public static final int ID_4_13 = 4;
    public static final int ID_7002_2 = 7002;
    public static final int ID_276 = 276;
    public static final int ID_3194 = 3194;
    /**
     * 22029 to 22038 are named except 22033. 22030 sits far above this entry in the listing.
     */
    public static final int ID_22029 = 22029;
    public static final int ID_1344 = 1344;
    public static final int ID_3479 = 3479;
    public static final int ID_2754 = 2754;
    public static final int ID_3242 = 3242;
    public static final int ID_10_8 = 10;
    public static final int ID_52 = 52;
    public static final int ID_101_2 = 101;
    public static final int ID_33015 = 33015;
    public static final int ID_33281 = 33281;
    public static final int ID_36661 = 36661;
    public static final int ID_16777216_3 = 16777216;
    public static final int ID_0_19 = 0;
    public static final int ID_1241 = 1241;
    public static final int ID_1310 = 1310;
    public static final int ID_1361 = 1361;
    public static final int ID_1720_2 = 1720;
    public static final int ID_2227 = 2227;
    public static final int ID_2280_2 = 2280;
    public static final int ID_2411 = 2411;
    public static final int ID_2631_2 = 2631;
    public static final int ID_2642 = 2642;
    public static final int ID_2802 = 2802;
    public static final int ID_5010_2 = 5010;
    public static final int ID_2813 = 2813;
    public static final int ID_4091 = 4091;
    public static final int ID_5072 = 5072;
    public static final int ID_6_7 = 6;
    public static final int ID_3024 = 3024;
    public static final int ID_36720 = 36720;
    public static final int ID_2973 = 2973;
    public static final int ID_36_2 = 36;
    public static final int ID_33552 = 33552;
    public static final int ID_22038 = 22038;
    public static final int ID_4202 = 4202;
    public static final int ID_2990 = 2990;
    public static final int ID_4643 = 4643;
    public static final int ID_5018 = 5018;
    public static final int ID_186 = 186;
    public static final int ID_4_14 = 4;
    public static final int ID_7003_2 = 7003;
    public static final int ID_277 = 277;
    public static final int ID_3195_2 = 3195;
    public static final int ID_2628 = 2628;
    public static final int ID_1345 = 1345;
    public static final int ID_7006 = 7006;
    public static final int ID_1272 = 1272;
    public static final int ID_3260 = 3260;
    public static final int ID_11_6 = 11;
    public static final int ID_53 = 53;
    public static final int ID_102_2 = 102;
    public static final int ID_34381 = 34381;
    public static final int ID_34055_3 = 34055;
    public static final int ID_36663 = 36663;
    public static final int ID_65536_3 = 65536;
    public static final int ID_268435456_2 = 268435456;
    public static final int ID_1243 = 1243;
    public static final int ID_1313 = 1313;
    public static final int ID_4031 = 4031;
    public static final int ID_1721_2 = 1721;
    public static final int ID_2228 = 2228;
    public static final int ID_2281_2 = 2281;
    public static final int ID_2412 = 2412;
    public static final int ID_2632 = 2632;
    public static final int ID_2643 = 2643;
    public static final int ID_2803 = 2803;
    public static final int ID_5011_2 = 5011;
    public static final int ID_2818 = 2818;
    public static final int ID_4092 = 4092;
    public static final int ID_6221 = 6221;
    public static final int ID_7_7 = 7;
    public static final int ID_3025 = 3025;
    public static final int ID_36721 = 36721;
    public static final int ID_2009 = 2009;
    public static final int ID_34343 = 34343;
    public static final int ID_22021 = 22021;
    public static final int ID_4203 = 4203;
    public static final int ID_2991 = 2991;
    public static final int ID_3058_2 = 3058;
    public static final int ID_5035 = 5035;
    public static final int ID_185 = 185;
    public static final int ID_4_15 = 4;
    public static final int ID_7004_2 = 7004;
    public static final int ID_278 = 278;
    public static final int ID_3187_2 = 3187;
    public static final int ID_2901_2 = 2901;
    public static final int ID_1346 = 1346;
    public static final int ID_7108_2 = 7108;
    public static final int ID_2940 = 2940;
    public static final int ID_3270 = 3270;
    public static final int ID_12_3 = 12;
    public static final int ID_54 = 54;
    public static final int ID_103_2 = 103;
    public static final int ID_34382 = 34382;
    public static final int ID_34056_2 = 34056;
    public static final int ID_34818_3 = 34818;
    /**
     * 131072 is 2 to the 17th (0x20000), 2 times 65536. ID_131072_2 repeats it.
     */
    public static final int ID_131072 = 131072;
    /**
     * 536870912 is 2 to the 29th (0x20000000), so value >>> 28 gives 2.
     */
    public static final int ID_536870912 = 536870912;
    public static final int ID_1244 = 1244;
    public static final int ID_1340 = 1340;
    public static final int ID_4032 = 4032;
    public static final int ID_2206 = 2206;
    public static final int ID_2228_2 = 2228;
    public static final int ID_2282 = 2282;
    public static final int ID_2413 = 2413;
    public static final int ID_3183 = 3183;
    public static final int ID_2651_2 = 2651;
    public static final int ID_3061_2 = 3061;
    public static final int ID_5012_2 = 5012;
    public static final int ID_2822 = 2822;
    public static final int ID_4093_2 = 4093;
    public static final int ID_6222 = 6222;
    public static final int ID_8_7 = 8;
    public static final int ID_3026 = 3026;
    public static final int ID_36722 = 36722;
    public static final int ID_3010_2 = 3010;
    public static final int ID_34344 = 34344;
    public static final int ID_22022 = 22022;
    public static final int ID_4204 = 4204;
    public static final int ID_2992 = 2992;
    public static final int ID_3021_2 = 3021;
    public static final int ID_5036 = 5036;
    public static final int ID_188 = 188;
    public static final int ID_8_8 = 8;
    public static final int ID_7005_2 = 7005;
    public static final int ID_279 = 279;
    public static final int ID_3188 = 3188;
    public static final int ID_2911_2 = 2911;
    public static final int ID_1346_2 = 1346;
    public static final int ID_33286 = 33286;
    public static final int ID_1728 = 1728;
    public static final int ID_189 = 189;
    public static final int ID_13_4 = 13;
    public static final int ID_55_5 = 55;
    public static final int ID_111 = 111;
    public static final int ID_34383 = 34383;
    public static final int ID_34064_2 = 34064;
    public static final int ID_34821_2 = 34821;
    public static final int ID_131072_2 = 131072;
    /**
     * 1342177280 is 5 times 2 to the 28th (0x50000000), so value >>> 28 gives 5 and the low 28
     * bits are zero.
     */
    public static final int ID_1342177280 = 1342177280;
    public static final int ID_1249 = 1249;
    public static final int ID_1341 = 1341;
    public static final int ID_4033 = 4033;
    public static final int ID_1569 = 1569;
    public static final int ID_2335 = 2335;
    public static final int ID_2284 = 2284;
    public static final int ID_2414 = 2414;
    public static final int ID_3180 = 3180;
    public static final int ID_2645 = 2645;
    public static final int ID_3062_2 = 3062;
    public static final int ID_5025 = 5025;
    public static final int ID_2684 = 2684;
    public static final int ID_4094 = 4094;
    public static final int ID_6241 = 6241;
    public static final int ID_9_7 = 9;
    public static final int ID_3027 = 3027;
    public static final int ID_36723 = 36723;
    public static final int ID_3011_2 = 3011;
    public static final int ID_18_3 = 18;
    public static final int ID_10102 = 10102;
    public static final int ID_22031 = 22031;
    public static final int ID_4205 = 4205;
    public static final int ID_2993 = 2993;
    public static final int ID_2597_2 = 2597;
    public static final int ID_4625 = 4625;
    public static final int ID_189_2 = 189;
    public static final int ID_36863_2 = 36863;
    public static final int ID_7008 = 7008;
    public static final int ID_282 = 282;
    public static final int ID_3189 = 3189;
    public static final int ID_2912_2 = 2912;
    public static final int ID_3752 = 3752;
    public static final int ID_34352 = 34352;
    public static final int ID_22635 = 22635;
    public static final int ID_135 = 135;
    public static final int ID_14_3 = 14;
    public static final int ID_56 = 56;
    public static final int ID_112_3 = 112;
    public static final int ID_34384 = 34384;
    public static final int ID_34065 = 34065;
    public static final int ID_34387 = 34387;
    public static final int ID_196608_2 = 196608;
    /**
     * 805306368 is 3 times 2 to the 28th (0x30000000), so bits 28 and 29 are set and value >>> 28
     * gives 3.
     */
    public static final int ID_805306368 = 805306368;
    public static final int ID_1250 = 1250;
    public static final int ID_1351 = 1351;
    public static final int ID_4034_2 = 4034;
    public static final int ID_2108 = 2108;
    public static final int ID_2336 = 2336;
    public static final int ID_2285 = 2285;
    public static final int ID_2415 = 2415;
    public static final int ID_3182 = 3182;
    public static final int ID_2642_2 = 2642;
    public static final int ID_3063_2 = 3063;
    public static final int ID_5028 = 5028;
    public static final int ID_2685 = 2685;
    public static final int ID_4097_2 = 4097;
    public static final int ID_6242 = 6242;
    public static final int ID_12_4 = 12;
    public static final int ID_3033 = 3033;
    public static final int ID_36725 = 36725;
    public static final int ID_3859 = 3859;
    public static final int ID_34_3 = 34;
    public static final int ID_72 = 72;
    public static final int ID_22512 = 22512;
    public static final int ID_4206 = 4206;
    public static final int ID_2994 = 2994;
    public static final int ID_2721_2 = 2721;
    public static final int ID_4629 = 4629;
    public static final int ID_170 = 170;
    public static final int ID_28672_2 = 28672;
    public static final int ID_7038 = 7038;
    /**
     * A second name for Integer.MIN_VALUE, with the same negation behaviour as
     * ID_MINUS_2147483648.
     */
    public static final int ID_MINUS_2147483648_2 = -2147483648;
    public static final int ID_3190 = 3190;
    public static final int ID_2913 = 2913;
    public static final int ID_3751 = 3751;
    public static final int ID_33284 = 33284;
    public static final int ID_22643 = 22643;
    public static final int ID_158 = 158;
    public static final int ID_15_6 = 15;
    public static final int ID_57 = 57;
    public static final int ID_113 = 113;
    public static final int ID_32969 = 32969;
    public static final int ID_34067 = 34067;
    public static final int ID_34313_2 = 34313;
    public static final int ID_262144_2 = 262144;
    /**
     * 1073741824 is 2 to the 30th (0x40000000), the largest power of two an int holds. Doubling it
     * overflows to Integer.MIN_VALUE.
     */
    public static final int ID_1073741824 = 1073741824;
    public static final int ID_1251 = 1251;
    public static final int ID_1359_2 = 1359;
    public static final int ID_4053_2 = 4053;
    public static final int ID_2300 = 2300;
    public static final int ID_2337 = 2337;
    public static final int ID_2286 = 2286;
    public static final int ID_2416 = 2416;
    public static final int ID_3184 = 3184;
    public static final int ID_2644_3 = 2644;
    public static final int ID_3064_2 = 3064;
    public static final int ID_5030 = 5030;
    public static final int ID_2690 = 2690;
    public static final int ID_4096_3 = 4096;
    public static final int ID_6259 = 6259;
    public static final int ID_13_5 = 13;
    public static final int ID_3034 = 3034;
    public static final int ID_36726 = 36726;
    public static final int ID_2001 = 2001;
    public static final int ID_146 = 146;
    public static final int ID_36865 = 36865;
    public static final int ID_2503_2 = 2503;
    public static final int ID_4207 = 4207;
    public static final int ID_2887 = 2887;
    public static final int ID_2722_2 = 2722;
    public static final int ID_4667 = 4667;
    public static final int ID_169 = 169;
    public static final int ID_0_20 = 0;
    public static final int ID_7051 = 7051;
    public static final int ID_35292 = 35292;
    public static final int ID_3191 = 3191;
    public static final int ID_2914 = 2914;
    public static final int ID_3757 = 3757;
    public static final int ID_90_2 = 90;
    public static final int ID_22647 = 22647;
    public static final int ID_134 = 134;
    public static final int ID_16_10 = 16;
    public static final int ID_58 = 58;
    public static final int ID_114 = 114;
    public static final int ID_32970 = 32970;
    public static final int ID_34066 = 34066;
    public static final int ID_34318 = 34318;
    /**
     * 327680 is 5 times 65536 (0x50000), so bits 16 and 18 are set. Shifting right by 16 gives 5.
     */
    public static final int ID_327680 = 327680;
    /**
     * 1879048192 is 7 times 2 to the 28th (0x70000000), the largest of that series that stays
     * positive. value >>> 28 gives 7.
     */
    public static final int ID_1879048192 = 1879048192;
    public static final int ID_1252 = 1252;
    public static final int ID_1370 = 1370;
    public static final int ID_4054 = 4054;
    public static final int ID_2814 = 2814;
    public static final int ID_2338 = 2338;
    public static final int ID_2033 = 2033;
    public static final int ID_2417 = 2417;
    public static final int ID_3181 = 3181;
    public static final int ID_2645_2 = 2645;
    public static final int ID_3065 = 3065;
    public static final int ID_5032 = 5032;
    public static final int ID_4054_2 = 4054;
    public static final int ID_4052_2 = 4052;
    public static final int ID_6260 = 6260;
    public static final int ID_14_4 = 14;
    public static final int ID_3051 = 3051;
    public static final int ID_36727 = 36727;
    public static final int ID_2978 = 2978;
    // 字母 A、B、C 的字符码
    public static final int[] LETTER_CODES_ABC = {65, 66, 67};
    // 字母 c、b、a 的字符码
    public static final int[] LETTER_CODES_CBA = {99, 98, 97};
    /**
     * ID_LIST_233_57_2 on the next line holds the same two elements in the same order, but it is a
     * separate array object. == between them is false while Arrays.equals is true, and a write to
     * one leaves the other unchanged.
     */
    public static final int[] ID_LIST_233_57 = {233, 57};
    public static final int[] ID_LIST_233_57_2 = {233, 57};
    /**
     * 37 is 21 plus 16. ID_LIST_35_19 and ID_LIST_33_17 pair values with the same gap of 16 but
     * put the larger value first.
     */
    public static final int[] ID_LIST_21_37 = {21, 37};
    public static final int[] ID_LIST_35_19 = {35, 19};
    /**
     * Holds each of 177 to 182 once, but starts at 179, so it is not sorted. Arrays.binarySearch
     * requires ascending order, so lookup here needs a linear scan or a sorted copy.
     */
    public static final int[] ID_LIST_177_TO_182 = {179, 177, 178, 180, 181, 182};
    /**
     * Its nine values are ascending, so binary search works here. Despite the name, it skips 172
     * to 183 and 187, so a range test 168 <= v <= 189 is not the same as membership.
     */
    public static final int[] ID_LIST_168_TO_189 = {168, 169, 170, 171, 184, 185, 186, 188, 189};
    /**
     * Thirteen values in no order. Of 17 to 23 it lacks 19 and 21, and of 33 to 39 it lacks 35, 37
     * and 38. Index 5 to 8 hold ID_LIST_144_TO_150's four values in the same order.
     */
    public static final int[] ID_LIST_17_TO_150 = {22, 18, 17, 33, 34, 144, 145, 150, 146, 20, 36, 23, 39};
    /**
     * 33 is 17 plus 16, the same gap as in ID_LIST_21_37 and ID_LIST_35_19.
     */
    public static final int[] ID_LIST_33_17 = {33, 17};
    /**
     * Not sorted, since 150 comes before 146, and not a full range, since 147 to 149 are absent.
     */
    public static final int[] ID_LIST_144_TO_150 = {144, 145, 150, 146};
    /**
     * Ascending, and each element also exists as an int constant (ID_41, ID_81, ID_218). The array
     * stores literals, so editing those constants does not change it.
     */
    public static final int[] ID_LIST_41_81_218 = {41, 81, 218};
    /**
     * Same as ID_LIST_17_18_21_22_33_34_37 with 21 left out; both are ascending.
     */
    public static final int[] ID_LIST_17_18_22_33_34_37 = {17, 18, 22, 33, 34, 37};
    /**
     * All three values also appear in each of the two longer ascending lists just around it.
     */
    public static final int[] ID_LIST_17_22_33 = {17, 22, 33};
    /**
     * A one-element array, so any loop over it runs once and index 0 is the only valid index.
     */
    public static final int[] ID_LIST_144 = {144};
    /**
     * Seven ascending values, one more than ID_LIST_17_18_22_33_34_37.
     */
    public static final int[] ID_LIST_17_18_21_22_33_34_37 = {17, 18, 21, 22, 33, 34, 37};
    /**
     * Each element is one more than the element of ID_LIST_1_4 at the same index: 1 + 1 gives 2
     * and 4 + 1 gives 5.
     */
    public static final int[] ID_LIST_2_5 = {2, 5};
    public static final int[] ID_LIST_1_4 = {1, 4};
    /**
     * A full run, so element i equals 17 + i. A value v from 17 to 23 is found at index v - 17,
     * for example 20 at index 3.
     */
    public static final int[] ID_LIST_17_TO_23 = {17, 18, 19, 20, 21, 22, 23};
    /**
     * Element i equals 33 + i, which is the element of ID_LIST_17_TO_23 at the same index plus 16.
     * For example, index 2 holds 35 here and 19 there.
     */
    public static final int[] ID_LIST_33_TO_39 = {33, 34, 35, 36, 37, 38, 39};
    /**
     * Ten values: 72, 73, 152 and 153, followed by the six values of ID_LIST_177_TO_182 in the
     * same order. The list is not sorted.
     */
    public static final int[] ID_LIST_72_TO_182 = {72, 73, 152, 153, 179, 177, 178, 180, 181, 182};
    // 上海、深圳市场的关键字，以冒号分隔
    public static final String[] MARKET_KEYWORDS = {"\u4e0a:\u6d77:\u6caa", "\u6df1:\u5733"};
    // 沪市新股、深市新股
    public static final String[] NEW_STOCK_TITLES = {"\u6caa\u5e02\u65b0\u80a1", "\u6df1\u5e02\u65b0\u80a1"};
    // 涨幅榜、跌幅榜、成交额
    public static final String[] RANKING_TITLES = {"\u6da8\u5e45\u699c", "\u8dcc\u5e45\u699c", "\u6210\u4ea4\u989d"};
    /**
     * Has three entries, the same count as RANKING_TITLES and RANKING_FLAGS, so an index from 0 to
     * 2 is valid in all three. Entries 0 and 1 are equal, so across the three arrays those two
     * indexes differ only in RANKING_TITLES and RANKING_FLAGS.
     */
    public static final int[] RANKING_IDS = {34818, 34818, 19};
    /**
     * Holds only 0 and 1, and index 1 is the only entry set to 1.
     */
    public static final int[] RANKING_FLAGS = {0, 1, 0};
}
