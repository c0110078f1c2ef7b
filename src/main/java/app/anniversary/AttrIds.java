/*
 * Holds integer attribute ids grouped into arrays, plus small index constants that each name one
 * position within such an array. Every field is public static and not final, so a write from any
 * code changes the value every reader sees. The index values restart at 0 several times, so one
 * number can mean different slots, and an index has meaning only next to the array it is paired
 * with.
 */
package app.anniversary;

/**
 * Styleable attribute arrays and attribute index constants.
 */
abstract public class AttrIds
{
    /**
     * Indices 3 to 7 in this run; an index is only in range for an array longer than it, so
     * attrPadding (7) needs at least 8 ids.
     */
    public static int attrMinWidth = 0x00000003;
    public static int attrMinHeight = 0x00000004;
    public static int attrMaxWidth = 0x00000005;
    public static int attrMaxHeight = 0x00000006;
    public static int attrPadding = 0x00000007;
    /**
     * Numbering restarts at 0 here, so attrGravityFlags and attrBackground share the value 0 and
     * differ only by the array they are used with.
     */
    public static int attrGravityFlags = 0x00000000;
    public static int attrFirstValue = 0x00000001;
    public static int attrSecondValue = 0x00000002;
    public static int attrBackground = 0x00000000;

    public static int attrBorder = 0x00000001;
    public static int attrRadius = 0x00000002;
    public static int attrStroke = 0x00000003;
    public static int attrTint = 0x00000004;
    public static int attrAlpha = 0x00000005;
    public static int attrShadow = 0x00000006;
    public static int attrElevation = 0x00000007;
    
    /**
     * Another restart at 0; attrScale through attrWeight run from 0 to 9 with no gap, so
     * attrWeight needs an array of at least 10 entries.
     */
    public static int attrScale = 0x00000000;
    public static int attrRotation = 0x00000001;
    public static int attrOffsetX = 0x00000002;
    public static int attrOffsetY = 0x00000003;
    public static int attrInset = 0x00000004;
    
    public static int attrSpacing = 0x00000005;
    public static int attrColumns = 0x00000006;
    public static int attrRows = 0x00000007;
    public static int attrGap = 0x00000008;
    public static int attrWeight = 0x00000009;
    
    /**
     * Without an initializer Java gives this field the default 0, the same as writing 0x00000000.
     */
    public static int attrLabel;
    public static int attrIconSize = 0x00000001;
    public static int attrCount = 0x00000002;

    /**
     * Each array below lists its ids in ascending numeric order; inserting an id shifts the
     * position of every later entry, so any index constant pointing past it must move too.
     */
    public static int[] toolbarAttrs = {16843003, 16843004, 16843006, 16843009, 16843051, 16843313, 2130969183, 2130969184};
    public static int[] cardAttrs = {2130968627, 2130968678, 2130968680, 2130968696, 2130968819, 2130968864, 2130969216, 2130969411, 2130969594, 2130969757};
    public static int[] frameAttrs = {2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969173, 2130969175, 2130969176, 2130969177};
    public static int[] listAttrs = {16842766, 2130968659, 2130968660, 2130968700, 2130969009, 2130969025, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969155, 2130969189, 2130969408, 2130969534, 2130969552, 2130969581, 2130969589, 2130969600, 2130969839};
    public static int[] galleryAttrs = {16842930, 16843049, 2130969170, 2130969172, 2130969174, 2130969180, 2130969181, 2130969182};
    /**
     * pickerAttrs and tabAttrs hold one id each, so only index 0 is in range for them.
     */
    public static int[] pickerAttrs = {2130969026};
    public static int[] previewAttrs = {16843037, 2130969553, 2130969554, 2130969555, 2130969556, 2130969557, 2130969558, 2130969559, 2130969560, 2130969561, 2130969562, 2130969563, 2130969564};
    public static int[] gridAttrs = {2130968697, 2130968699, 2130968721};
    public static int[] tabAttrs = {2130968789};
    public static int[] textAttrs = {2130969159, 2130969329, 2130969330, 2130969469, 2130969470, 2130969471, 2130969770, 2130969771};
    public static int[] dialogAttrs = {2130968698, 2130968701, 2130968880, 2130969838};
}
