/*
 * Describes the bit fields of the FPGA registers as enum constants. Each constant names its
 * register in Regs, an inclusive msb..lsb bit span, a FieldValueType, a default in field units,
 * optional allowed values and a description text. The accessors turn a span into a mask, a width,
 * a value range and a shifted default, and they pull a field's raw value out of a whole register
 * word. getFields groups constants by register in declaration order, and getRegDefaultValue adds
 * the shifted defaults of a register's fields into one word. Fields placed in RegF1, RegF2 or
 * RegF3 show "Reserved" as their name and description unless Model reports factory mode.
 */
package ru.brineza.ad3s.model.fpga.registers;

import java.util.ArrayList;
import java.util.List;

import ru.brineza.ad3s.config.FactoryCrypto;
import ru.brineza.ad3s.model.Model;

/** Bit fields of the FPGA registers. */
public enum RegField implements IRegField {
    /**
     * A constant with a FieldValueType after its two bit numbers uses an inclusive msb..lsb span.
     * Here that is bits 15..12 of PhiC, four bits wide, so getMask gives 0xF000, getNumBits 4 and
     * getRange 16.
     */
    crc4_ph("Контрольная сумма по битам [PhiC[13:0], PhiS[15:0]], включается битом HAND_CRC4_en", Regs.PhiC, 15, 12,
            FieldValueType.RANGE_SIGNED, 0),
    /**
     * The COS virtual value is split over two registers: its upper 12 bits are PhiC 11..0 and its
     * lower 2 bits are PhiS 15..14 (the next constant). Rebuilding it takes both fields, and
     * nothing in this enum joins them.
     */
    phimodel_cos13_2("Старшие 12 бит виртуального сигнала датчика канала COS", Regs.PhiC, 11, 0,
            FieldValueType.RANGE_SIGNED, 0),

    phimodel_cos1_0("Младшие 2 бит виртуального сигнала датчика канала COS", Regs.PhiS, 15, 14,
            FieldValueType.RANGE_SIGNED, 0),
    /**
     * This span is 14 bits (13..0), so getRange is 16384. Extraction returns raw bits even for
     * RANGE_SIGNED: a register word of 0x3FFF reads back as 16383, not as a negative number.
     */
    phimodel_sin("14 бит  виртуального сигнала датчика канала SIN", Regs.PhiS, 13, 0,
            FieldValueType.RANGE_SIGNED, 0),

    /**
     * VirtualC, VirtualS and AdcC repeat the PhiC layout, with a 4-bit field in 15..12 above a
     * 12-bit field in 11..0.
     */
    crc4_vc("Контрольная сумма по битам [VirtualS[13:0], OutS[15:0]], включается битом HAND_CRC4_en", Regs.VirtualC, 15, 12,
            FieldValueType.RANGE_SIGNED, 0),
    VirtualCos12_1("Старшие 12 бит виртуального сигнала датчика канала COS", Regs.VirtualC, 11, 0,
            FieldValueType.RANGE_SIGNED, 0),
    /**
     * With two plain ints after the register, the four-argument constructor applies. The first int
     * is a single bit index and the second is the default, not msb and lsb, so this is bit 15 of
     * OutC with default 0.
     */
    VirtualCos0("Младший бит виртуального сигнала датчика канала COS", Regs.OutC, 15, 0),
    /**
     * OutC is divided into bit 15, bit 14, bits 13..1 and bit 0. None of these spans overlap, so
     * adding their shifted defaults gives the same word as OR-ing them.
     */
    Ex_recovered_vc("Восстановленный сигнал опорной частоты", Regs.OutC, 14, 0),
    /**
     * Bits 13..1 give a 13-bit value with mask 0x3FFE and range 8192. Reading a register word of
     * 0x0006 gives (6 & 0x3FFE) >> 1 = 3.
     */
    arg_cos_kontur1("Данные 13-бит поступающие на контур канала COS", Regs.OutC, 13, 1,
            FieldValueType.RANGE_SIGNED, 0),
    /**
     * The pair 0, 0 could look like an msb..lsb span, but with no FieldValueType it resolves to
     * the four-argument BIT constructor: bit 0, default 0.
     */
    Ex_recovered90dgr_vc("Восстановленный сигнал опорной частоты, сдвинутый на 90 градусов", Regs.OutC,
            0, 0),

    crc4_vs("Контрольная сумма по битам [VirtualS[13:0], OutS[15:0]], включается битом HAND_CRC4_en", Regs.VirtualS, 15, 12,
            FieldValueType.RANGE_SIGNED, 0),
    /**
     * VirtualS mirrors VirtualC, and OutS below mirrors OutC bit for bit. Only the constant names
     * and descriptions differ.
     */
    VirtualSin12_1("Старшие 12 бит виртуального сигнала датчика канала синус", Regs.VirtualS, 11, 0,
            FieldValueType.RANGE_SIGNED, 0),
    VirtualSin0("Младший бит виртуального сигнала датчика канала синус", Regs.OutS, 15, 0),
    Ex_recovered_vs("Восстановленный сигнал опорной частоты", Regs.OutS, 14, 0),
    arg_sin_kontur1("Данные 13-бит поступающие на контур канала SIN", Regs.OutS, 13, 1,
            FieldValueType.RANGE_SIGNED, 0),
    Ex_recovered90dgr_vs("Восстановленный сигнал опорной частоты, сдвинутый на 90 градусов",
            Regs.OutS, 0, 0),

    crc4_adc("Контрольная сумма по [AdcC[13:0], AdcS[15:0]], включается битом HAND_CRC4_en", Regs.AdcC, 15, 12,
            FieldValueType.RANGE_SIGNED, 0),
    /**
     * Bits 11..0 have mask 0x0FFF. As with every field here, getFieldValueFromRegValue does no
     * sign extension, so 0xFFF reads as 4095.
     */
    Dadc_cos("Выход АЦП канал COS", Regs.AdcC, 11, 0, FieldValueType.RANGE_SIGNED, 0),
    /**
     * AdcS packs bit 15, bit 14, bits 13..2, bit 1 and bit 0 into one word. These are single-bit
     * BIT constants around one 12-bit span.
     */
    msb_arg_cos("Старший разряд данных поступающих на контур канала COS", Regs.AdcS, 15, 0),
    Ex_shifted("Опорный сигнал EX_REF после сдвига на ExPhShift", Regs.AdcS, 14, 0),
    /**
     * Bits 13..2 give a 12-bit value with mask 0x3FFC. A register word of 0x0008 reads as (8 &
     * 0x3FFC) >> 2 = 2.
     */
    Dadc_sin("Выход АЦП канал SIN", Regs.AdcS, 13, 2, FieldValueType.RANGE_SIGNED, 0),
    msb_arg_sin("Старший разряд данных поступающих на контур канала SIN", Regs.AdcS, 1, 0),
    Ex_ref("Опорный сигнал EX_REF", Regs.AdcS, 0, 0),

    // ---------- ADC_config ----------
    SEL_muxclk(
            "Выбор источника тактирования блока формирования синхрочастоты для АЦП и синусоидального генератора: \n"
                    + "0 - частота цифрового блока \n1 - частота с мультиплексора MUX_CLK \n", Regs.ADC_config, 12, 0),
    /**
     * Bits 11..8 with default 3, so getAlignedDefaultValue gives 3 * 2^8 = 768 and getMask gives
     * 0x0F00. SEL_muxclk and DELAY_cycles both default to 0, so ADC_config's summed default is 768
     * when its field list holds exactly these three.
     */
    FINT_divisor(
            "FINT_divisor - коэффициент деления частоты для тактирования АЦП  Fclk_adc = FINT/(FINT_divisor+1) = 1/Tclk_adc, где Fclk_adc не должен превышать 20 МГц. FINT_divisor - 4 битное безнаковое значение в диапазоне [0..15]",
            Regs.ADC_config, 11, 8, FieldValueType.RANGE_UNSIGNED, 3),
    /**
     * Bits 7..0 give mask 0x00FF and range 256. The text block's trailing \s escapes keep line-end
     * spaces that Java would otherwise strip.
     */
    DELAY_cycles("""
            DELAY_cycles - значение добавочного количества тактов Fclk для составления необходимого периода преобразования.
            Период преобразования микросхемы Tadc = 16 * Tclk_adc + Delay_cycles*Tclk_adc\s
            DELAY_cycles - 8 битное безнаковое значение в диапазоне [0..255]""", Regs.ADC_config, 7, 0,
            FieldValueType.RANGE_UNSIGNED, 0),

    // ---------- PLL_config ----------
    PLL_basecmp(
            "Параметр критерия готовности умножителя частоты PLL.   Если задано ненулевое значение, то производится подсчет  импульсов выходной частоты и сравнение с опорной на 7 битном счетчике: если значения расходятся, то происходит удержание сигнала RESET \n00 – признак не влияет на удержание сброса \n01 – приведенная к базовой частота PLL  отличается не более чем на [-1..1] импульсов \n10 – приведенная к базовой частота PLL  отличается не более чем на [-2..2] импульсов \n11 – приведенная к базовой частота PLL  отличается не более чем на [-4..4] импульсов \n",
            Regs.PLL_config, 15, 14, FieldValueType.RANGE_UNSIGNED, 0),
    /**
     * Bits 13..12 form a 2-bit field with range 4 and mask 0x3000. Its default of 0 adds nothing
     * to the register's summed default.
     */
    CLK_delay(
            """
                    Количество импульсов синхрочастоты, при которых удерживается сигнал RESET:\s
                    0 – 8192 импульса синхрочастоты\s
                    1 – 4096 импульса синхрочастоты\s
                    2 – 2048 импульса синхрочастоты\s
                    3 – сброс не удерживается \s
                    """, Regs.PLL_config, 13, 12, FieldValueType.RANGE_UNSIGNED, 0),
    /**
     * Bits 11..8 give range 16 and mask 0x0F00. The default is 0.
     */
    PLL_Q(
            """
                    Коэффициент деления для получения внутренней тактовой частоты.\s
                    FINT = 0,5 × fOSC × PLL_N/(PLL_Q+1)\s
                    PLL_Q = 0….15, fOSC – частота на входе OSCI\s
                    Примечание: значение fOSC/(PLL_Q+1) должно быть в диапазоне от 2 до 16 МГц""",
            Regs.PLL_config, 11, 8, FieldValueType.RANGE_UNSIGNED, 0),
    /**
     * Bit 7 with default 1, so its aligned default is 1 * 2^7 = 128. Every other PLL_config
     * constant defaults to 0, which makes that register's summed default 128.
     */
    PLL_BOOST(
            """
                    Выдача начального напряжения на PLL для ускорения достижения заданной частоты\s
                    0 – без начального напряжения\s
                    1 – вместе с начальным напряжением\s""",
            Regs.PLL_config, 7, 1),
    /**
     * Bits 6..0 form a 7-bit field with mask 0x7F and range 128. The default is 0.
     */
    PLL_N(
            """
                    Коэффициент умножения для получения внутренней тактовой частоты. \
                    FINT = 0,5 × fOSC × PLL_N/(PLL_Q+1)\s
                    PLL_N = 3 до 74, fOSC – частота на входе OSCI\s
                    Если PLL_N = 0, блок ФАПЧ отключается и переходит в низкопотребляющий режим. \
                    Тактирование производится от внешнего тактового генератора""",
            Regs.PLL_config, 6, 0, FieldValueType.RANGE_UNSIGNED, 0),

    // ---------- InputStngs ----------
    EXI_insentv(
            """
                    Глубина фильтра дребезга переключения сигнала EXI.\s
                    0 – без фильтра\s
                    1 – 2 цикла\s
                    2 – 4 цикла\s
                    3 – 8 циклов\s
                    """,
            Regs.InputStngs, 14, 13, FieldValueType.RANGE_UNSIGNED, 0),
    /**
     * Bit 12 of InputStngs with default 0, built through the four-argument BIT constructor.
     */
    EXI_inv("""
            Инверсия входа EXI1:\s
            0 – вход EXI поступает в схему без инверсии\s
            1 – вход EXI инвертируется\s""", Regs.InputStngs, 12, 0),
    /**
     * Bit 11 with default 1, so it adds 2^11 = 2048 to InputStngs' summed default.
     */
    Ex_recovery_en(
            """
                    Включение блока восстановления сигнала опорной частоты:\s
                    0 – блок восстановления сигнала опорной частоты отключен\s
                    1 – блок восстановления сигнала опорной частоты включен\s
                    Примечание – В режиме Sensor_mode[1:0]=11 блок восстановления опорного сигнала для канала cos не отключается. При этом, для модуляции в модели датчика по каналу sin используется восстановленный сигнал, по каналу косинус – сигнал со входов EXI1 (преобразователь 1), EXI1 (преобразователь 2)""",
            Regs.InputStngs, 11, 1),
    /**
     * Bits 10..9 give mask 0x0600 and range 4. Reading a register word of 0x0400 gives (0x0400 &
     * 0x0600) >> 9 = 2.
     */
    Ex_source(
            """
                    Биты выбора источника сигнала Ex_ref для блока восстановления сигнала опорной частоты.\s
                    3 – Ex_ref преобразователя 2 дублирует Ex_recovered от преобразователя 1 (невозможно установить для преобразователя 1);
                    2 – Ex_ref преобразователя 2 дублирует Ex_ref от преобразователя 1 (невозможно установить для преобразователя 1);
                    1 – с входа EXI1 (преобразователь 1), с входа EXI1 (преобразователь 2);
                    Примечание – Если включен режим сельсин, то используется вход EXI1 для обоих преобразователей. Если включен один из сдвоенных режимов, используется соответствующий вход.
                    0 – с генератора опорной частоты""",
            Regs.InputStngs, 10, 9, FieldValueType.RANGE_UNSIGNED, 0),
    /**
     * Bit 8 with default 0. The description is an ordinary concatenated string, where \n produces
     * the line breaks.
     */
    OPA_en(
            "Включение входных операционных усилителей преобразователя: \n0 – входные усилители отключены. Сигналы на АЦП подаются со входов IOSA, IOCA \n1 – входные усилители включены. Сигналы на АЦП подаются с усилителей ",
            Regs.InputStngs, 8, 0),
    ADC_CAL("""
            Калибровка АЦП:\s
            0 – обычный режим работы\s
            1 – режим калибровки смещения АЦП\s
            В режиме калибровки смещения ОУ и АЦП отключаются от выводов микросхемы, и на вход ОУ подается опорное напряжение 1,25 В. Коды, получаемые с АЦП, усредняются для вычисления смещения АЦП, пока бит установлен в 1. После установки бита в 0, полученное значение смещения вычитается из кодов, получаемых с АЦП. Калибровка АЦП прямо влияет на погрешность микросхемы в режимах с немодулированным сигналом датчика. В режимах с модулированным сигналом датчика калибровка не обязательна. Чем больше время калибровки, тем более точная будет калибровка. Рекомендуемое время калибровки ~350 мс или больше.\s""", Regs.InputStngs,
            7, 0),
    Autooff_adccal(
            """
                    Отключение режима калибровки АЦП после первого расчета корректирующих коэффициентов: \n0 – режим калибровки не отключается \n1 – автоотключение режима калибровки при DC_carrier = 1 после установки флага HW_NotRDY = 0\s""",
            Regs.InputStngs, 6, 0),
    DC_carrier(
            "Входные сигналы без модуляции: \n0 – входные сигналы модулированы \n1 – входные сигналы без модуляции\s",
            Regs.InputStngs, 5, 0),
    /**
     * Bit 4 with default 1 adds 16. InputStngs' summed default is therefore 2048 + 16 = 2064,
     * because every other constant in that register defaults to 0.
     */
    DC_correction(
            """
                    Включение компенсации среднего уровня сигнала для АЦП:\s
                    0 – компенсация отключена\s
                    1 – компенсация включена\s
                    При подаче на вход немодулированных сигналов этот бит должен быть установлен в состояние лог. «0»""", Regs.InputStngs, 4, 1),
    /**
     * The five-argument constructor sets the default to 0. It never assigns validValues, so that
     * field keeps Java's default of null, and getValidValues returns null here.
     */
    DC_depth(
            """
                    Глубина коррекции смещения. Задается значение в диапазоне от 0 до 15. Расчет первых коэффициентов смещения производится после  4 циклов работы блока коррекции смещения Tdc_dep. Период одного цикла  Tdc_dep  определяется следующими зависимостями: (Tclk - период работы контура, для примера взята 1 мкс)\s
                    0 - 1    128*Tclk ~ 128 мкс
                    1 - 2    256*Tclk ~ 256 мкс
                    2 - 4    512*Tclk ~ 512 мкс
                    ...
                    Значение по умолчанию 0.\s""",
            Regs.InputStngs, 3, 0, FieldValueType.RANGE_UNSIGNED),
    /**
     * Bits 15..8 with default 187 give an aligned default of 187 * 256 = 47872. Together with
     * Amp_lth's 62 in bits 7..0, Amp_th's summed default is 47934 (0xBB3E).
     */
    Amp_hth(
            """
                    Порог компаратора для вычисления флага UIN_HIGH в регистре C1Stat (преобразователь 1), С2Stat (преобразователь 2). Amp_hth безразмерная относительная величина. Рекомендуется подобрать значение этой величины такой, чтобы при нормальной работе преобразователя не возникало срабатывание компаратора. Текущее значение величины можно считать из регистров C1Amp_metric, С2Amp_metric.""",
            Regs.Amp_th, 15, 8, FieldValueType.RANGE_UNSIGNED, 187),
    /**
     * Bits 7..0 with default 62. Since lsb is 0, the aligned default is also 62.
     */
    Amp_lth(
            """
                    Порог компаратора для вычисления флага UIN_LOW в регистре C1Stat (преобразователь 1), С2Stat (преобразователь 2). Amp_lth безразмерная относительная величина. Рекомендуется подобрать значение этой величины такой, чтобы при нормальной работе преобразователя не возникало срабатывание компаратора. Текущее значение величины можно считать из регистров C1Amp_metric, С2Amp_metric""",
            Regs.Amp_th, 7, 0, FieldValueType.RANGE_UNSIGNED, 62),

    // ---------- AFE_config ----------
    OSC_DIS(
            """
                    Отключение подачи тактового сигнала на микросхему:\s
                    0 – частота подается\s
                    1 – частота не подается\s
                    При установлении бита в состояние лог. «1» тактовая частота внутри микросхемы отсутствует, и работа микросхемы останавливается. При этом возможно осуществлять запись регистров по SPI""",
            Regs.AFE_config, 15, 0),
    /**
     * Mode is the only constant built with the seven-argument constructor, so it alone has a
     * non-null validValues. Its 3-bit span has range 8, yet only 0, 2, 3 and 4 are listed as
     * allowed.
     */
    Mode(
            """
                    Выбор режима работы преобразователя.\s
                    000 – каналы преобразователя работают независимо\s
                    010 – каналы преобразователя работают параллельно и подключены к входам IOSA1, IOCA1, EXI1, EXO1\s
                    011 – каналы преобразователя работают параллельно и подключены к входам IOSA2, IOCA2, EXI1, EXO2\s
                    100 – каналы преобразователя работают параллельно в режиме Сельсин и подключены к входам IOSA1, IOCA1, IOSA2, EXI1, EXO1""",
            Regs.AFE_config, 14, 12, FieldValueType.RANGE_UNSIGNED, 0, new int[] { 0, 2, 3, 4 }),
    /**
     * From here on, AFE_config uses single BIT constants in bits 11..0. All of them default to 0
     * through the four-argument constructor.
     */
    VC_mode(
            """
                    Режим работы пина VC:\s
                    0 – VC функционирует согласно описанию в разделе #
                    1 – режим выдачи разрешения выдачи SDO на приемопередатчик \s
                    """,
            Regs.AFE_config, 11, 0),
    DE_inv(
            """
                    Полярность разрешения выдачи SDO на приемопередатчик:\s
                    0 –  выдача разрешена при DE = "1", при DE="0" прием \s
                    1 –  выдача разрешена при DE = "0", при DE="1" прием \s\
                    """,
            Regs.AFE_config, 10, 0),
    DE_half(
            """
                    Режим выдачи сигнала DE:\s
                    0 –  для полнодуплексного режима, DE выдается при nSEN=0, SSTR=0 \s
                    1 –  для полудуплексного режима, DE=1 только при запросах в режиме 001\s\
                    """,
            Regs.AFE_config, 9, 0),
    Bus0_mode(
            """
                    Отвечать ли при групповом адресе шины BUS_addr  = 0 и наличия адреса (IC_addr !=0):\s
                    0 –  не отвечать \s
                    1 –  отвечать\s""",
            Regs.AFE_config, 8, 0),
    HALF_dma(
            """
                    Переводить приемопередатчик  и вывод SDI на спаде 16 такта  SCLK текущей транзакции. Этот режим необходим для DMA транзакций  в полудуплексом режиме. (Трехпроводный режим)\s
                    0 –  открывать транзакцию только при новой транзакции SPI \s
                    1 –  переводить приемопередатчик на последней транзакции \s\
                    """,
            Regs.AFE_config, 7, 0),
    DE_turnZ(
            """
                     Перевод в неактивное состояние DE вывод VC в состояние  высокого импеданса (high Z): \s
                    0 – выводить жесткий 0 (или 1 при инверсном режиме) - повышенная производительность \s
                    1 – для выключения передатчика переводить VC в состояние высокого импеданса (необходима подтяжка резистором) \s\
                    """,
            Regs.AFE_config, 6, 0),
    EXO_sync(
            """
                    Синхронизация таймеров счетчиков в режиме Меандр:\s
                    0 - синхронизация выключена\s
                    1 - синхронизация включена\s
                    Синхронизация требуется для управления комплементарными транзисторами накачки возбуждения.""",
            Regs.AFE_config, 4, 0),
    SHRD_RAM(
            """
                    Включение режима передачи массива ячеек памяти данных по адресам [256:384] одного из микровычислителей для расширения памяти данных другого вычислителя:\s
                    0 – массивы ячеек памяти данных [256:384] подключены к своим микровычислителям и обращение к ним производится независимо\s
                    1 – массив ячеек памяти данных [256:384] одного из микровычислителей подключается к расширение памяти другого\s\
                    """,
            Regs.AFE_config, 3, 0),
    SHRD_CPU2(
            """
                    Выбор микровычислителя для применения режима расширения памяти данных на 128 ячеек. Выбор активизируется при SHRD_RAM = 1.\s
                    0 – расширение производится для CPU1\s
                    1 – расширение производится для CPU2\s""",
            Regs.AFE_config, 2, 0),
    VREF_DAC_en(
            """
                    Включение опорного сигнала для генератора 2.5 В  синусоидального возбуждения:\s
                    0 – опорный сигнал выключен\s
                    1 – опорный сигнал включен\s""",
            Regs.AFE_config, 1, 0),
    /**
     * Bit 0 of AFE_config with default 0. With OSC_DIS, Mode and every bit below it at 0, this
     * register's summed default is 0.
     */
    VREF_en(
            """
                    Включение источника опорного напряжения 2.5 В:\s
                    0 – источник опорного напряжения выключен\s
                    1 – источник опорного напряжения включен\s""",
            Regs.AFE_config, 0, 0),

    // ---------- Mode_config ----------
    SPI_CRC_en(
            """
                    Включение бита четности CRC:\s
                    0 – бит четности при передаче по SPI игнорируется\s
                    1 – бит четности требуется для записи и чтения из SPI\s\
                    """,
            Regs.Mode_config, 15, 1),
    /**
     * Bit 14 of Mode_config with default 0. The constant above it, SPI_CRC_en, is bit 15 with
     * default 1 and adds 32768 to the summed default.
     */
    ADC_en(
            """
                    Включение опроса АЦП:\s
                    0 - опрос АЦП выключен\s
                    1 - опрос АЦП работает\s\
                    """,
            Regs.Mode_config, 14, 0),
    CPU2_en(
            """
                    Включение CPU2:\s
                    0 - СPU2 выключен, находится в состоянии сброса\s
                    1 - СPU2 включен\s""",
            Regs.Mode_config, 13, 0),
    CPU1_en(
            """
                    Включение CPU1:\s
                    0 - СPU1 выключен, находится в состоянии сброса\s
                    1 - СPU1 включен\s""",
            Regs.Mode_config, 12, 0),
    CONV2_en(
            """
                    Включение преобразователя 2:\s
                    0 – преобразователь 2 отключен и находится в состоянии сброса\s
                    1 – преобразователь 2 включен\s""",
            Regs.Mode_config, 11, 0),
    CONV1_en(
            """
                    Включение преобразователя 1:\s
                    0 – преобразователь 1 отключен и находится в состоянии сброса\s
                    1 – преобразователь 1 включен\s\
                    """,
            Regs.Mode_config, 10, 0),
    EXO1_en(
            """
                    Включение тактирования формирователя частоты на EXO1:\s
                    0 – формирователь EXO1 не тактируется\s
                    1 – формирователь EXO1 тактируется\s""",
            Regs.Mode_config, 9, 0),
    EXO2_en(
            """
                    Включение тактирования формирователя частоты на EXO2:\s
                    0 – формирователь EXO2 не тактируется\s
                    1 – формирователь EXO2 тактируется\s""",
            Regs.Mode_config, 8, 0),
    /**
     * Bits 7..6 with default 3, so the aligned default is 3 * 64 = 192 and the mask is 0xC0.
     * Mode_config's summed default is 32768 + 192 = 32960, since its other constants default to 0.
     */
    Sample_src(
            """
                    Выбор строба для выборки данных в SPI.\s
                    11 – Выборка производится сигналами SPI в момент чтения регистров\s
                    10 – при входе Sample равном лог. «0» данные защелкиваются в регистры\s
                    01 – при входе Sample равном лог. «1»  данные защелкиваются в регистры\s
                    00 – регистры координаты, скорости и состояния сохраняют свое предыдущее состояние\s""",
            Regs.Mode_config, 7, 6, FieldValueType.RANGE_UNSIGNED, 3),
    /**
     * Bits 4..2 give mask 0x001C and range 8. Reading a register word of 0x0014 gives (0x14 &
     * 0x1C) >> 2 = 5.
     */
    DB_mode(
            """
                    Управление источником  цифрового сигнала DB.\s
                    000 - выход DB подключен к CLKMUX_OUT\s
                    001 - выход DB подключен к DB_SIG_PLLBASE\s
                    010 - выход DB подключен к DB_SIG_CLKREF\s
                    011 - выход DB подключен к CLK\s
                    100 - выход DB подключен к STP CPU1\s
                    101 - выход DB подключен к STP CPU2\s
                    110 - выдача на DB лог. «0» \s
                    111 - выдача на DB лог. «1»\s""",
            Regs.Mode_config, 4, 2, FieldValueType.RANGE_UNSIGNED, 0),
    CPU_CRC4_en(
            """
                    Включение выдачи CRC4 при чтении ячеек CPU:\s
                    0 – Четные адреса: [d1[1:0], d0[13:0]], нечетные адреса [ 2'b00,     d1[13:0] ]\s
                    1 – Четные адреса: [d1[1:0], d0[13:0]], нечетные адреса [ crc4[3:0], d1[13:2] ]\s""",
            Regs.Mode_config, 1, 0),
    /**
     * Bit 0 with default 0. The description's backslash escape joins its first two text-block
     * lines into one.
     */
    HAND_CRC4_en(
            """
                    Включение выдачи CRC4 при чтении \s\
                    выходных тактируемых ячеек HAND1 и HAND2:\s
                    0 – Четные адреса: d0[15:0], нечетные адреса [ 4'b00000,  d1[13:0] ]\s
                    1 – Четные адреса: d0[15:0], нечетные адреса [ crc4[3:0], d1[13:0] ]\s""",
            Regs.Mode_config, 0, 0),

    // ---------- NOCLK_stat ----------
    SAMPLE_pin("Логический уровень на входе Sample  ", Regs.NOCLK_stat, 10, 1),
    /**
     * SAMPLE_pin above and every NOCLK_stat bit from 10 down to 0 default to 1, except STNDBY at
     * bit 5. The summed default is 2047 - 32 = 2015 (0x7DF).
     */
    VC_pin("Логический уровень на входе VC ", Regs.NOCLK_stat, 9, 1),
    CLKDLY_rdy("Clock delay ready", Regs.NOCLK_stat, 8, 1),
    CLKCOMP_rdy("Clock comp ready", Regs.NOCLK_stat, 7, 1),
    CLK_rdy("CLK ready", Regs.NOCLK_stat, 6, 1),
    STNDBY("Pad STNDBY", Regs.NOCLK_stat, 5, 0),
    POR_NRST("(POR & NRESET pin)  after delay", Regs.NOCLK_stat, 4, 1),
    NRST_pll("Сигнал сброса логики уровня PLL", Regs.NOCLK_stat, 3, 1),
    NRST_clkcomp("Сигнал сброса логики уровня блока сравнения частот", Regs.NOCLK_stat, 2, 1),
    NRST_synchclk("Сигнал сброса логики уровня синхронизатора сброса", Regs.NOCLK_stat, 1, 1),
    NRST_rdyinit("Сигнал сброса логики уровня готовности блока инициализации", Regs.NOCLK_stat, 0, 1),

    // ---------- Stat_main ----------
    CLK_not_RDY(
            """
                    Флаг готовности тактовой частоты:\s
                    0 – синхросигнал не подается на цифровой блок\s
                    1 – синхросигнал подается на цифровой блок (прошла задержка)\s
                    """,
            Regs.Stat_main, 4, 1),
    SPI_err(
            """
                    Флаг ошибки при передаче по SPI:\s
                    0 – при приеме предыдущего кадра по интерфейсу SPI ошибок не было\s
                    1 – при приеме предыдущего кадра по интерфейсу SPI возникла ошибка. Необходимо выполнить сброс микросхемы. Флаг может быть сброшен записью лог. «1»\s""",
            Regs.Stat_main, 3, 1),
    /**
     * Not_equal is the only Stat_main bit that defaults to 0. With bits 4, 3, 1 and 0 at 1, the
     * register's summed default is 16 + 8 + 2 + 1 = 27.
     */
    Not_equal(
            """
                    Результаты преобразований не совпадают:\s
                    0 – результаты преобразований конвертеров 1 и 2 совпадают или различаются не больше, чем на величину, установленную в регистре CMP_lth\s
                    1 – результаты преобразований конвертеров 1 и 2 различаются больше, чем на величину, установленную в регистре CMP_lth\s""",
            Regs.Stat_main, 2, 0),
    nReady2(
            """
                    Преобразователь 2 готов:\s
                    0 – регистр C2Stat не содержит установленных в «1» битов\s
                    1 – регистр C2Stat содержит установленные в «1» биты""",
            Regs.Stat_main, 1, 1),
    nReady1(
            """
                    Преобразователь 1 готов:\s
                    0 – регистр C1Stat не содержит установленных в «1» битов\s
                    1 – регистр C1Stat содержит установленные в «1» биты\s""",
            Regs.Stat_main, 0, 1),

    // ---------- Mask_Stat ----------
    MSK_CLK_not_RDY(
            """
                    Маска для бита CLK_not_RDY:\s
                    0 – бит CLK_not_RDY устанавливается в состояние лог. «0»\s
                    1 – бит CLK_not_RDY отражает действительное состояние флага\s""",
            Regs.Mask_Stat, 4, 1),
    /**
     * Every Mask_Stat bit, from 4 down to 0, defaults to 1, so this register's summed default is
     * 31.
     */
    MSK_SPI_err(
            """
                    Маска для бита SPI_err (ошибка при передаче по SPI):\s
                    0 – бит SPI_err устанавливается в состояние лог. «0» \s
                    1 – бит SPI_err отражает действительное состояние флага\s""",
            Regs.Mask_Stat, 3, 1),
    MSK_Not_equal(
            """
                    Маска для бита Not_Equal (результаты преобразований не совпадают):\s
                    0 – бит Not_Equal устанавливается в состояние лог. «0»\s
                    1 – бит Not_Equal отражает действительное состояние флага\s""",
            Regs.Mask_Stat, 2, 1),
    MSK_nReady2(
            """
                    Маска для бита nReady2 (преобразователь 2 Готов):\s
                    0 – бит nReady2 устанавливается в состояние лог. «0»\s
                    1 – бит nReady2 отражает действительное состояние флага\s""",
            Regs.Mask_Stat, 1, 1),
    MSK_nReady1(
            """
                    Маска для бита nReady1 (преобразователь 1 Готов):\s
                    0 – бит nReady1 устанавливается в состояние лог. «0»\s
                    1 – бит nReady1 отражает действительное состояние флага\s""",
            Regs.Mask_Stat, 0, 1),

    // ---------- KonturStngs ----------
    Wait_1offset(
            """
                    Режим начала работы блока восстановления частоты при DC_carrier=0, или контура при DC_carrier=1:\s
                    0 – включать работу блоков до расчета первых коэффициентов\s
                    1 – удерживать блоки в сбросе пока не рассчитаются первые коэффициенты смещений\s""",
            Regs.KonturStngs, 15, 0),
    /**
     * Bit 14 of KonturStngs with default 0 (four-argument BIT form). Coord_hist, the next
     * constant, uses bit 13.
     */
    Vel_hist("""
            Гистерезис значений координаты:\s
            0 – гистерезис отключен\s
            1 – гистерезис включен\s
            """, Regs.KonturStngs, 14, 0),
    Coord_hist("""
            Гистерезис значений координаты:\s
            0 – гистерезис отключен\s
            1 – гистерезис включен\s
            """, Regs.KonturStngs, 13, 0),
    HandToEXT(
            """
                    Адресная шина мультиплексора подключается не к своему CPU:\s
                    0 - HAND подключается к OWN CPU\s
                    1 - HAND подключается к EXT CPU\s""",
            Regs.KonturStngs, 12, 0),
    /**
     * Bits 11..10 give mask 0x0C00 and range 4. The default is 0.
     */
    Sensor_mode(
            """
                    00 – режим СКВТ или сельсин.\s
                    В модели датчика используется тригонометрическая функция (Рисунок #).\
                    01 – режим ЛРДТ с подключением по 5-ти проводной схеме. В модели датчика используется линейная функция. Модель датчика согласно рисунку #.
                    10 – режим ЛРДТ с подключением по схеме с последовательным соединением обмоток. В модели датчика используется линейная функция. Модель датчика согласно рисунку #.
                    """,
            Regs.KonturStngs, 11, 10, FieldValueType.RANGE_UNSIGNED, 0),
    En_cross0(
            """
                    Режим виртуального грубого отсчета:\s
                    0 - режим выключен
                    1 - режим включен. В зависимости от направления вращения датчика при переходе через "0" координаты, производится инкремент или декремент виртуального счетчика. Значение счетчика может быть перезаписано из CPU1/CPU2 для согласования отсчетов для датчиков с редукцией грубого и точного каналов.\s""",
            Regs.KonturStngs, 9, 0),
    PoleAddi_src(
            """
                     Источник добавки к виртуальному счетчику полюсов:\s
                    0 - SPI \s
                    1 - CPU \s
                    """,
            Regs.KonturStngs, 8, 0),
    /**
     * The five-argument constructor covers bits 7..5, giving mask 0x00E0 and range 8, with default
     * 0 and a null validValues.
     */
    InDelay(
            "InDelay [2:0] – компенсация задержки входного тракта микросхемы "
                    + "и фильтров на плате. Задается в тактах частоты Fclk. Беззнаковое положительное значение.",
            Regs.KonturStngs, 7, 5, FieldValueType.RANGE_UNSIGNED),
    /**
     * Bits 4..0 with default 4. Since lsb is 0, the aligned default stays 4, and KonturStngs'
     * summed default is 4 because its other constants default to 0.
     */
    LBW("""
            Настройка полосы пропускания следящего контура (см. таблицу 9)""", Regs.KonturStngs, 4, 0,
            FieldValueType.RANGE_UNSIGNED, 4),

    /**
     * The description joins two plain strings and a text block with +. Its trailing backslash
     * inside the block continues onto the next line without a break. The field is bit 15 of
     * ResCntrl with default 0.
     */
    Enc_en("Включение блока эмуляции квадратурного энкодера: \n"
            + "0 – блок эмуляции квадратурного энкодера отключен\n"
            + "1 – блок эмуляции квадратурного энкодера включен\n"
            + """
            Coord_resolution должен быть равным 2 (16 битный код) \
            Значение Vel_resolution равно количеству младших битов, которые будут замаскированы
            Например, при Vel_resolution=8, энкодер будет работать 8 битным кодом при Vel_resolution=12, энкодер работает с 4 битным кодом""",
            Regs.ResCntrl, 15, 0),
    /**
     * Bits 14..12 give mask 0x7000 and range 8. The default is 0.
     */
    Enc_presc(
            """
                    Делитель частоты для сигналов энкодера:
                    000 – FINT/2
                    001 – FINT/3
                    010 – FINT/4
                    011 – FINT/5
                    100 – FINT/8
                    101 – FINT/16
                    110 – FINT/32
                    111 – FINT/64""",
            Regs.ResCntrl, 14, 12, FieldValueType.RANGE_UNSIGNED, 0),
    SPI_ext_en(
            """
                    Разрешает режим прямой параллельной передачи результата:
                    0 – режим отключен
                    1 – режим включен
                    При ENC_en == 1 состояние данного бита не имеет значения""",
            Regs.ResCntrl, 11, 0),
    Vel_from_cpu(
            """
                    Значения скорости режима прямой/параллельной передачи переопределить значениями из CPU (соответствующему данному каналу)\s
                    0 - использовать значения из контура\s
                    1 - переопределить скорость значениями из CPU\s
                    """,
            Regs.ResCntrl, 9, 0),
    /**
     * Bits 8..5 with default 7, so the aligned default is 7 * 32 = 224. Added to
     * Coord_resolution's 2, ResCntrl's summed default is 226.
     */
    Vel_resolution(
            "Устанавливает разрешение в регистре C1Vel (преобразователь 1), C2Vel (преобразователь 2).Значение из таблицы #",
            Regs.ResCntrl, 8, 5, FieldValueType.RANGE_UNSIGNED, 7),
    Coord_from_cpu(
            """
                    Значения энкодера, режима прямой/параллельной передачи переопределить значениями из CPU (соответствующего данному каналу)\s
                    1 - переопределить координату значениями из CPU
                    0 - использовать значения из контура\
                    """, Regs.ResCntrl, 4, 0),
    /**
     * Bits 3..0 with default 2. Because lsb is 0, the aligned default is 2.
     */
    Coord_resolution(
            """
                    Устанавливает разрешение в регистре C1Coord (преобразователь 1), C2Coord (преобразователь 2). Значение может быть вычислено по формуле:\s
                    Количество бит = 18 shl Coord_resolution[3:0]\s
                    или из таблицы #.
                    При получении данных с выхода эмуляции квадратурного энкодера устанавливать эти биты в значение #.\s""",
            Regs.ResCntrl, 3, 0, FieldValueType.RANGE_UNSIGNED, 2),
    /**
     * Bits 11..10 of ExoStngs give mask 0x0C00. The default is 0, and so are the defaults of
     * PWR_X2, EXO_inv and Amp_code, so ExoStngs sums to 0.
     */
    EXO_mode(
            """
                     EXO_mode - режим формирования опоры возбуждения датчика\s
                    00 - выключено. При EXO_inv=0 на EXO1(2) выводится 0 В, при EXO_inv=1 на EXO1(2) выводится VDDEXO1(2)
                    01 - вывод меандра
                    10 - вывод синусоидального напряжения с помощью ЦАП
                    11 - вывод постоянного значения C1EXInc/C2EXInc
                    По умолчанию EXO_mode = 00""",
            Regs.ExoStngs, 11, 10, FieldValueType.RANGE_UNSIGNED, 0),
    PWR_X2("""
            Добавление усилительного каскада при формировании меандра на EX01(2) для увеличения выходного тока:\s
            0 - без увеличения
            1 - с увеличением\s
             По умолчанию 0.""", Regs.ExoStngs, 9, 0),
    EXO_inv(
            """
                    Инверсия выхода EXO1(2) в состоянии выключено, или при выводе меандра:
                    0 - без инверсии
                    1 - c инверсией
                     По умолчанию 0.""",
            Regs.ExoStngs, 8, 0),
    /**
     * The five-argument constructor covers bits 7..5 → no: bits 7..0, an 8-bit span with mask
     * 0xFF, default 0 and a null validValues.
     */
    Amp_code("Коэффициент усиления выходного напряжения ЦАП", Regs.ExoStngs, 7, 0, FieldValueType.RANGE_UNSIGNED),

    // ---------- Stat ----------
    NLock("""
            Контур в неустановившемся режиме:
            0 – ошибка в следящем контуре меньше чем значение в регистре C1Lock_th (преобразователь 1), C2Lock_th (преобразователь 2).
            1 – ошибка в следящем контуре больше чем значение в регистре C1Lock_th (преобразователь 1), C2Lock_th (преобразователь 2).
            """, Regs.Stat, 15, 1),
    /**
     * Bits 14..13 give mask 0x6000 and range 4, with default 0. NLock above it is bit 15 with
     * default 1, which adds 32768 to Stat's summed default.
     */
    quadrant(
            """
                    Квадрант. Старшие два бита результата (без учета сдвига в блоке обработки результатов).
                    При записи в Coord_resolution 1 или 0 позволяет получить старший бит или биты результата.
                    Биты не влияют на состояние бит Ready""",
            Regs.Stat, 14, 13, FieldValueType.RANGE_UNSIGNED),
    /**
     * Only description, register and bit are passed, so the three-argument BIT constructor sets
     * default 0. The Stat flags that follow, down to bit 0, take this same form.
     */
    Kontur_NotENA(
            """
                    Флаг запуска контура сигнализирует что контур запустился в соответствии с настройками:\s
                    0 - контур запущен
                    1 - контур в ожидании наступления заданных условий
                    """,
            Regs.Stat, 11),
    RCV_NotRDY(
            """
                    Флаг готовности блока восстановления опорной частоты: пока RCV_NotRDY=1 контур удерживается в сбросе:
                    0 - опорная частота восстановлена
                    1 - опорная частота не восстановлена
                    """,
            Regs.Stat, 10),
    MISS_EXREF(
            """
                    Отсутствие опорного сигнала:\s
                    0 - EX_REF переключается чаще 10 Гц
                    1 - за секунду изменений логического уровня  EX_REF не обнаружено
                    """,
            Regs.Stat, 9),
    EX_PH_OUTRANGE(
            """
                    Большой сдвиг фазы:\s
                    0 – сдвиг фазы между опорным и восстановленным сигналом меньше ± 40°
                    1 – сдвиг фазы между опорным и восстановленным сигналом больше ± 40°, что может приводить к избыточному шуму на выходе микросхемы.
                    """,
            Regs.Stat, 8),
    C_LOOP_OVF(
            """
                    Переполнение в следящем контуре:\s
                    0 – нет ошибки в следящем контуре\s
                    1 – ошибка в следящем контуре. Возможна некорректная работа микросхемы. В режимах Sensor_mode==0 установка данного бита может быть вариантом нормальной работы преобразователя, указывающим на то, что координата датчика достигла максимального/минимального значения.
                    """,
            Regs.Stat, 7),
    UIN_HIGH(
            """
                    Амплитуда сигналов слишком велика:\s
                    0 – амплитуда сигналов на входе следящего контура меньше заданного порога\s
                    1 – большая амплитуда сигналов на входе следящего контура.
                    Определяется сравнением с порогом заданным в регистре Amp_hth (преобразователь 1), Amp_hth (преобразователь 2).
                    """,
            Regs.Stat, 6),
    UIN_LOW(
            """
                    Амплитуда сигналов слишком мала:\s
                    0 – амплитуда сигналов на входе следящего контура больше заданного порога\s
                    1 – малая амплитуда сигналов на входе следящего контура.
                    Определяется сравнением с порогом заданным в регистре C1Amp_lth (преобразователь 1), C2Amp_lth (преобразователь 2).
                    """,
            Regs.Stat, 5),
    CORR_OVF(
            """
                    Переполнение после коррекции амплитуды сигналов:\s
                    0 – переполнение после коррекции усиления отсутствует\s
                    1 – слишком большой сигнал после коррекции усиления. Ошибка вызвана слишком большими коэффициентами C1KampS, C1KampC или C2KampS, C2KampC. Флаг сбрасывается если в течение 2,5 мс не было переполнений.
                    """,
            Regs.Stat, 4),
    ADC_OVF(
            """
                    Переполнение из-за большой постоянной составляющей сигналов на входе АЦП:
                    0 – переполнение из-за большой постоянной составляющей отсутствует\s
                    1 – постоянная составляющая сигнала(ов) вне диапазона. Флаг сбрасывается если в течение 18 с не было выхода за диапазон.
                    """,
            Regs.Stat, 3),
    CLIP_COS(
            """
                    Переполнение АЦП по каналу cos:
                    0 – амплитуда сигнала в канале cos не выходит за диапазон АЦП\s
                    1 – амплитуда сигнала в канале cos выходит за диапазон АЦП. Флаг сбрасывается если в течение 2,5 мс не было выхода за диапазон.
                    """,
            Regs.Stat, 2),
    CLIP_SIN(
            """
                    Переполнение АЦП по каналу sin:\s
                    0 – амплитуда сигнала в канале sin не выходит за диапазон АЦП\s
                    1 – амплитуда сигнала в канале sin выходит за диапазон АЦП. Флаг сбрасывается если в течение 2,5 мс не было выхода за диапазон.
                    """,
            Regs.Stat, 1),
    /**
     * Bit 0 of Stat with default 0. The only non-zero default in Stat is NLock's bit 15, so this
     * register's summed default is 32768.
     */
    HW_NotRDY("""
            Коррекция АЦП не произведена:
            0 – коррекция АЦП пройдена. Бит устанавливается 0 после первого расчета корректирующих коэффициентов АЦП (происходит за время ~18 c). При установке бита DC_carrier регистра InputStngs, этот бит устанавливается в 0.\s
            1 – устанавливается после сброса
            """, Regs.Stat, 0),

    // ---------- Mask ----------
    MSK_NLock(
            """
                    Маска для бита NLock (контур в неустановившемся режиме):
                    0 – бит NLock устанавливается в состояние лог. «0»
                    1 – бит NLock отражает действительное состояние флага
                    """,
            Regs.Mask, 15, 1),
    /**
     * MSK_quadrant is the only Mask constant with default 0. The single bits 15, 12, 11, 10, 9 and
     * 7..0 all default to 1, so Mask's summed default is 40703 (0x9EFF).
     */
    MSK_quadrant(
            """
                    Маска для бита quadrant (квадрант):\s
                    0 – биты quadrant[1:0] устанавливаются в состояние лог. «0»
                    1 – биты quadrant[1:0] функционируют согласно таблице #
                    """,
            Regs.Mask, 14, 13, FieldValueType.RANGE_UNSIGNED),
    MSK_Kontur_NotENA(
            """
                    Флаг запуска контура сигнализирует что контур запустился в соответствии c настройками\s
                    0 - бит Kontur_NotENA устанавливается в состояние лог. «0»\s
                    1 - бит Kontur_NotENA функционирует\s
                    """,
            Regs.Mask, 12, 1),
    MSK_RCV_NotRDY(
            """
                    Маска для бита RCV_NotRDY:\s
                    0 - бит RCV_NotRDY устанавливается в состояние лог. «0»\s
                    1 - бит RCV_NotRDY функционирует\s
                    """,
            Regs.Mask, 11, 1),
    MSK_MISS_EXREF(
            """
                    Маска для бита MISS_EXREF:\s
                    0 - бит MISS_EXREF устанавливается в состояние лог. «0»\s
                    1 - бит MISS_EXREF функционирует\s""",
            Regs.Mask, 10, 1),
    MSK_EX_PH_OUTR(
            """
                    Маска для битов EX_PH_HIGH, MISS_EXREF:\s
                    0 – биты EX_PH_HIGH, MISS_EXREF устанавливаются в состояние лог. «0»\s
                    1 – биты EX_PH_HIGH, MISS_EXREF функционируют согласно таблице #\s
                    """,
            Regs.Mask, 9, 1),
    MSK_C_LOOP_OVF("""
            Маска для бита С_LOOP_OVF (переполнение в следящем контуре):\s
            0 – бит С_LOOP_OVF устанавливается в состояние лог. «0»\s
            1 – бит С_LOOP_OVF отражает действительное состояние флага\s
            """, Regs.Mask, 7, 1),
    MSK_UIN_HIGH("""
            Маска для бита UIN_HIGH (амплитуда сигналов слишком велика):\s
            0 – бит UIN_HIGH устанавливается в состояние лог. «0»
            1 – бит UIN_HIGH отражает действительное состояние флага\s
            """, Regs.Mask, 6, 1),
    MSK_UIN_LOW(
            """
                    Маска для бита UIN_LOW (амплитуда сигналов слишком мала):\s
                    0 – бит UIN_LOW устанавливается в состояние лог. «0»
                    1 – бит UIN_LOW отражает действительное состояние флага\s
                    """,
            Regs.Mask, 5, 1),
    MSK_CORR_OVF(
            """
                    Переполнение после коррекции амплитуды сигналов. Маска для бита CORR_OVF (переполнение после коррекции амплитуды сигналов). 0 – бит CORR_OVF устанавливается в состояние лог. «0»
                    1 – бит CORR_OVF отражает действительное состояние флага\s
                    """,
            Regs.Mask, 4, 1),
    MSK_ADC_OVF(
            """
                    Маска для бита ADC_OVF (переполнение из-за большой постоянной составляющей сигналов на входе АЦП):
                    0 – бит ADC_OVF устанавливается в состояние лог. «0»
                    1 – бит ADC_OVF отражает действительное состояние флага\s
                    """,
            Regs.Mask, 3, 1),
    MSK_CLIP_COS("""
            Маска для бита CLIP_COS (переполнение АЦП по каналу cos):\s
            0 – бит CLIP_COS устанавливается в состояние лог. «0»
            1 – бит CLIP_COS отражает действительное состояние флага\s
            """, Regs.Mask, 2, 1),
    MSK_CLIP_SIN("""
            Маска для бита CLIP_SIN (переполнение АЦП по каналу sin):\s
            0 – бит CLIP_SIN устанавливается в состояние лог. «0»
            1 – бит CLIP_SIN отражает действительное состояние флага\s
            """, Regs.Mask, 1, 1),
    MSK_HW_NotRDY("""
            Маска для бита HW_NotRDY (коррекция АЦП не произведена):\s
            0 – бит HW_NotRDY устанавливается в состояние лог. «0»
            1 – бит HW_NotRDY отражает действительное состояние флага
            """, Regs.Mask, 0, 1),

    // ---------- UOTP_ctrl ----------
    MANUAL_NRST_PLL(
            "Переключить выход пользовательской ячейки SPI на реальное значение OTP памяти", Regs.UOTP_ctrl, 3, 1),
    /**
     * Bit 2 with default 0. MANUAL_NRST_PLL above it is bit 3 with default 1, which gives
     * UOTP_ctrl a summed default of 8.
     */
    WATCH_ROM_UVAL(
            "Переключить выход пользовательской ячейки SPI на реальное значение OTP памяти", Regs.UOTP_ctrl, 2, 0),
    PROG_NEW_UVAL("Разрешить запись значения из ячейки SPI в память OTP", Regs.UOTP_ctrl, 1, 0),
    OVERRIDE_UVAL("Переопределить текущее значение пользовательской настройки значением из SPI", Regs.UOTP_ctrl, 0,
            0),

    // ---------- RegF3 ----------
    RfF1("ENC:sfvjxo7msdak1aLCsOri9I/esOGl41Kp07W4otq237PAT6LGsdrjyI7qsdSk0aLLsdTi8Y/Tsdil46P4sd7jzY/fQbL7vvWp1LSKo+W22UMnPztZsdnjw3+34bPBv8Kp2rW/o+K237PBT6LOsdnjw47hsdak0qLBsdETPAs2QbPLv8Kp3bW8ot222Q==",
            Regs.RegF3, 2, 0),
    /**
     * RfF1, RfF2 and RfF3 are bits 2, 1 and 0 of RegF3. Their descriptions carry the ENC: prefix,
     * which getDescription handles only after its factory-mode check.
     */
    RfF2("ENC:scTjw4/RsOOk2qPxsdzi8Y7qQbPDv8Kp3rSLot637UOk2KLEsdTi9I/Tsd6k16P2QbSLo+hGsOyl6KLMsd3jyY/eQTAkJlKp00TjzI/Wsd+l4KP7sOgTPAs2",
            Regs.RegF3, 1, 0),
    RfF3("ENC:sfvjxo7msdak0aLGsOTjxo/Ssdak1KLBsObi/3+347PBv8io4rW6o+q21EOk2KLEsdTi9I/Tsd6k16LMQbSEo++207PKv8ao4LSJo+G22EOk0qLJsOXi8Y7msd2k1qLDsdwTo+i23LPEvvWp1LSOo+e21LPIT6LBsdMTIA8v",
            Regs.RegF3, 0, 0),

    /**
     * Bit 3 of BOTP_ctrl with default 0. NCEN (bit 1) and SLEEP (bit 0) default to 1, so
     * BOTP_ctrl's summed default is 3.
     */
    PGM("PGM - бит разрешения записи:\n0 - запись не производится  \n"
            + "1 - запись по адресу, записанному в регистре BOTP_addr и данного, записанного в регистр BOTP_data ",
            Regs.BOTP_ctrl, 3, 0),
    REN("""
            REN - режим чтения:\s
            0 - чтение не производится\s
            1 - чтение по адресу, записанному в регистре BOTP_addr \
            """, Regs.BOTP_ctrl, 2, 0),
    NCEN("NCEN - разрешение транзакции для BOTP: \n0 - BOTP принимает команды, адреса и данные\n1 - BOTP игнорирует ",
            Regs.BOTP_ctrl, 1, 1),
    SLEEP("""
            Сигнал перехода блока BOTP в режим пониженного энергопотребления:\s
            0 - BOTP включен, готов к чтению/записи
            1 - BOTP выключен, недоступен \
            """, Regs.BOTP_ctrl, 0, 1),

    /**
     * Bit 5 of INIT_conf with default 0. OTP_init_on below it is bit 4, also default 0.
     */
    LVL_pin("""
            Выключение проставок в цифровых портах: \s
            0 - проставки включены \s
            1 - проставки закорочены \
            """, Regs.INIT_conf, 5, 0),
    OTP_init_on("""
            Инициализация из BOTP памяти:\s
            0 - инициализация включена\s
            1 - инициализация выключена\s\
            """, Regs.INIT_conf, 4, 0),
    /**
     * Bits 3..0 with default 4. Since lsb is 0, the aligned default is 4, which is INIT_conf's
     * whole summed default.
     */
    BOTP_clkdel(
            """
                    Делитель частоты, для функционирования BOTP \s
                    Fclk_rom = FINT/(3 + BOTP_clkdel),\s
                    где Fclk_rom должен быть не более 10 МГц
                    BOTP_clkdel - 4 битное безнаковое значение [0..15] \s\
                    """,
            Regs.INIT_conf, 3, 0, FieldValueType.RANGE_UNSIGNED, 4),

    /**
     * RfF4 to RfF6 belong to RegF1 and RfF7 to RfF9 to RegF2, so isFactoryOnly marks all of them.
     * This one is bit 15 with default 0.
     */
    RfF4("ENC:sfbjyY/dsO2l6KLMsdnjy4/TQbPLv8yp07W4ote21LPJv8+p37SAo+FGsOCl76LHsdbjzo7pQbPJv8Kp3rWzotC217PBv8+p2bW8U4/Ssdil4FKo57SLotu34bPKv8Cp37SKU47hsdOl7qP7sdwTMRAyMTwXGwAVQQ==",
            Regs.RegF1, 15, 0),
    /**
     * Bits 14..8 give a 7-bit field with mask 0x7F00 and range 128. The default is 0.
     */
    RfF5("ENC:", Regs.RegF1, 14, 8, FieldValueType.RANGE_UNSIGNED, 0),
    /**
     * Bits 7..0 of RegF1 give mask 0x00FF and range 256.
     */
    RfF6("ENC:QQ==", Regs.RegF1, 7, 0, FieldValueType.RANGE_UNSIGNED, 0),
    /**
     * Bit 7 of RegF2 with default 0. The next two constants fill bits 6..4 and 3..0.
     */
    RfF7("ENC:QQ==", Regs.RegF2, 7, 0),
    RfF8("ENC:QQ==", Regs.RegF2, 6, 4, FieldValueType.RANGE_UNSIGNED, 0),
    RfF9("ENC:QQ==", Regs.RegF2, 3, 0, FieldValueType.RANGE_UNSIGNED, 0),

    // ---------- DBG_ctrl ----------
    command(
            """
                    00 - запустить CPU до точки останова, если она активна
                    01 - остановить CPU как есть
                    10 - выполнить текущую операцию
                    """,
            Regs.DBG_ctrl, 12, 11, FieldValueType.RANGE_UNSIGNED, 0),
    /**
     * Bit 10 of DBG_ctrl with default 0. command above it takes bits 12..11, with mask 0x1800.
     */
    tap_event(
            "Переход из 0 в 1 активизирует одну из команд (00, 01, 10)",
            Regs.DBG_ctrl, 10, 0),
    stop1_ena("Включение режима отслеживания точки останова 1",
            Regs.DBG_ctrl, 9, 0),
    /**
     * Bits 8..0 give a 9-bit field with mask 0x01FF and range 512. stop1_ena sits directly above
     * it in bit 9.
     */
    stop1_pc("Адрес точки останова 1",
            Regs.DBG_ctrl, 8, 0, FieldValueType.RANGE_UNSIGNED, 0),

    // ---------- DBG_data ----------
    sel_reg("""
             Выбор регистра из CPU для чтения \s
            """, Regs.DBG_data, 13, 10, FieldValueType.RANGE_UNSIGNED, 0),
    stop2_ena("Включение режима отслеживания точки останова 2",
            Regs.DBG_data, 9, 0),
    /**
     * This is the same 9-bit layout as stop1_pc, but in DBG_data. The semicolon ends the constant
     * list, and the fields and constructors follow.
     */
    stop2_pc("Адрес точки останова 2",
            Regs.DBG_data, 8, 0, FieldValueType.RANGE_UNSIGNED, 0);

	/**
	 * Upper bit of the span, inclusive. A single-bit field has msb equal to lsb. getMask and
	 * getNumBits assume msb is not below lsb.
	 */
	int msb;

	/**
	 * Lower bit of the span. It is both the shift for extraction and the power of two for
	 * getAlignedDefaultValue.
	 */
	int lsb;

	/**
	 * BIT for single-bit constants, otherwise the kind passed in, such as RANGE_SIGNED or
	 * RANGE_UNSIGNED. Nothing in this enum interprets it.
	 */
	FieldValueType fieldValueType;

	/**
	 * Register owning the field. getFields, getRegDefaultValue's field lists and isFactoryOnly all
	 * group by it.
	 */
	Regs reg;

	/**
	 * Either plain text or an ENC:-prefixed value. getDescription tells the two apart by that
	 * prefix.
	 */
	String description;

	/**
	 * Allowed field values, set only by the seven-argument constructor (Mode alone uses it). It is
	 * null for every other constant.
	 */
	int[] validValues;
	
	/**
	 * Default in field units, not yet shifted. getAlignedDefaultValue moves it to lsb.
	 */
	int defaultValue;
	
	/**
	 * Full form, used only where a list of allowed values must be attached. The array reference is
	 * kept as given.
	 */
	RegField(String description, Regs reg, int msb, int lsb,
			 FieldValueType fieldValueType, int defaultValue, int[] validValues) {
		this.description = description;
		this.reg = reg;
		this.msb = msb;
		this.lsb = lsb;
		this.fieldValueType = fieldValueType;
		this.defaultValue = defaultValue;
		this.validValues = validValues;
	}
	
	/**
	 * Multi-bit span with an explicit default. validValues is set to null explicitly.
	 */
	RegField(String description, Regs reg, int msb, int lsb,
			 FieldValueType fieldValueType, int defaultValue) {
		this.description = description;
		this.reg = reg;
		this.msb = msb;
		this.lsb = lsb;
		this.fieldValueType = fieldValueType;
		this.defaultValue = defaultValue;
		this.validValues = null;
	}

	/**
	 * Multi-bit span with default 0. validValues is not assigned here and so stays null.
	 */
	RegField(String description, Regs reg, int msb, int lsb,
			 FieldValueType fieldValueType) {
		this.description = description;
		this.reg = reg;
		this.msb = msb;
		this.lsb = lsb;
		this.fieldValueType = fieldValueType;
		this.defaultValue = 0;		
	}
		
	/**
	 * Single bit at index, used as both msb and lsb, with an explicit default. The type is fixed
	 * to BIT. Any constant written as (description, register, int, int) lands here.
	 */
	RegField(String description, Regs reg, int index, int defaultValue) {
		this.description = description;
		this.reg = reg;
		this.msb = index;
		this.lsb = index;
		this.defaultValue = defaultValue;
		this.fieldValueType = FieldValueType.BIT;		
	}
	
	/**
	 * Single bit with default 0 and type BIT. validValues stays null.
	 */
	RegField(String description, Regs reg, int index) {
		this.description = description;
		this.reg = reg;
		this.msb = index;
		this.lsb = index;
		this.defaultValue = 0;
		this.fieldValueType = FieldValueType.BIT;
	}
	
	@Override
	public int getLsb() {
		return this.lsb;
	}

	@Override
	public int getMsb() {
		return this.msb;
	}

	public Regs getReg() {
		return this.reg;
	}
	
	@Override
	public int getMask() {
		// Sets each bit from lsb to msb inclusive. For Sample_src (7..6) the loop ORs 64 and 128
		// into 0xC0. Math.pow returns exact doubles for these powers, so the int cast loses
		// nothing. If msb were below lsb, the loop would not run and the mask would be 0.
		int mask = 0;
		for (int i = this.lsb; i <= this.msb; i++)
			mask |= (int) Math.pow(2, i);
		return mask;
	}
	
	@Override
	public int getNumBits() {
		// Inclusive width. For bits 14..8 this is 14 - 8 + 1 = 7, and for a BIT constant it is 1.
		return this.msb - this.lsb + 1;
	}
	
	/**
	 * Extracts field value from register value with field offset and mask taken into account. 
	 * @param regValue -- value of whole register
	 * @return extracted field value
	 */
	@Override
	public int getFieldValueFromRegValue (int regValue) {
		// Masks first, then shifts right by lsb. For Dadc_sin (13..2), a word of 0x000B gives
		// (0x000B & 0x3FFC) >> 2 = 2, because the bits outside the span are dropped by the mask.
		// No sign extension is applied for RANGE_SIGNED fields.
		return (regValue & this.getMask()) >> lsb;
	}
	
	/**
	 * @return Number of values the field can hold (2 to the power of the field's bit count).
	 */	
	@Override
	public int getRange() {
		// Counts raw bit patterns, signed or not. A 4-bit span gives 16, and a 9-bit span such as
		// stop1_pc gives 512.
		return (int)Math.pow(2, this.msb - this.lsb + 1);
	}

	/**
	 * Calculates the default value shifted to the field's LSB position.
	 */
	@Override
	public int getAlignedDefaultValue() {
		// Multiplying by 2^lsb equals shifting left by lsb. Amp_hth's 187 at lsb 8 gives 47872.
		// The default is not masked to the span, so the result stays inside the field only while
		// the default is below getRange().
		return (int)(defaultValue * Math.pow(2, this.lsb));
	}

	@Override
	public FieldValueType getFieldValueType() {
		return this.fieldValueType;
	}

	@Override
	public int[] getValidValues() {
		// Returns the stored array itself, so a change made by a caller is seen by every later
		// caller of this constant. It is null for every constant except Mode.
		return this.validValues;
	}

	@Override
	public int getDefaultValue() {
		return this.defaultValue;
	}

	@Override
	public String getDescription() {
		// The factory check comes first. So outside factory mode, a RegF1, RegF2 or RegF3 field
		// returns "Reserved" without its text being decrypted.
		if (isFactoryOnly() && !Model.isFactoryMode())
			return "Reserved";
		// substring(4) drops the four-character ENC: prefix, and the remainder is decrypted with
		// the factory key. Only the RfF constants carry this prefix, and all of them pass the
		// check above only in factory mode.
		if (this.description.startsWith("ENC:"))
			return FactoryCrypto.decrypt(this.description.substring(4), Model.getFactoryKey());
		else 
			return this.description;
	}
	
	/**
	 * Check whether the field is intended to be edited by factory only. 
	 * @return true if field should be edited by factory only.
	 */
	private boolean isFactoryOnly() {
		// Factory-only status follows the register, not the constant. Every field of RegF1, RegF2
		// or RegF3 counts, which here covers RfF1 to RfF9.
		return (this.reg == Regs.RegF1 || this.reg == Regs.RegF2  || this.reg == Regs.RegF3);
	} 

	@Override
	public String getDisplayName() {
		// Each of the nine RfF constants has its own branch. Each branch returns
		// FactoryCrypto.decrypt of the literal given here, using Model.getFactoryKey(), in factory
		// mode, and returns "Reserved" otherwise.
		if (this == RfF1)
			return Model.isFactoryMode()?FactoryCrypto.decrypt("", 
			Model.getFactoryKey()):"Reserved";
		if (this == RfF2)
			return Model.isFactoryMode()?FactoryCrypto.decrypt("", 
			Model.getFactoryKey()):"Reserved";
		if (this == RfF3)
			return Model.isFactoryMode()?FactoryCrypto.decrypt("", 
			Model.getFactoryKey()):"Reserved";		
		if (this == RfF4)
			return Model.isFactoryMode()?FactoryCrypto.decrypt("", 
			Model.getFactoryKey()):"Reserved";			
		if (this == RfF5)
		return Model.isFactoryMode()?FactoryCrypto.decrypt("", 
			Model.getFactoryKey()):"Reserved";			
		if (this == RfF6)
		return Model.isFactoryMode()?FactoryCrypto.decrypt("", 
			Model.getFactoryKey()):"Reserved";			
		if (this == RfF7)
		return Model.isFactoryMode()?FactoryCrypto.decrypt("", 
			Model.getFactoryKey()):"Reserved";			
		if (this == RfF8)
		return Model.isFactoryMode()?FactoryCrypto.decrypt("", 
			Model.getFactoryKey()):"Reserved";			
		if (this == RfF9)
		return Model.isFactoryMode()?FactoryCrypto.decrypt("", 
			Model.getFactoryKey()):"Reserved";			
		// Any other constant shows its declared enum name unchanged, for example "Sample_src" or
		// "MSK_NLock".
		return this.name();
	}
	
	/**
	 * Builds a new list on each call by scanning values() in declaration order and keeping
	 * constants with the same reg. For example, FINT_divisor.getFields() gives SEL_muxclk,
	 * FINT_divisor and DELAY_cycles, in that order.
	 */
	public List<IRegField> getFields() {
		List<IRegField> list = new ArrayList<IRegField>();
		for (RegField field: RegField.values()) {
			// Regs comparisons by equals behave like ==. The list includes this constant itself.
			if (field.reg.equals(this.reg))
				list.add(field);
		}
		return list;
	}
	
	public static int getRegDefaultValue(Regs reg) {
		// Takes the field list from Regs' own getFields rather than from a RegField instance. So
		// the result covers exactly whatever fields that list holds.
		List<IRegField> list = reg.getFields();
		int result = 0;
		for (IRegField rf : list) {
			// Adds each field's shifted default. Because the fields of one register here do not
			// overlap, the sum equals OR-ing them. For example, PLL_config gives 0 + 0 + 0 + 128 +
			// 0 = 128.
			result += rf.getAlignedDefaultValue();
		}		
		// An empty field list gives 0.
		return result;
	}
}
