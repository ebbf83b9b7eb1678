package com.talnedor.biz.ui.activity

import app.model.AutoModel

// The point's values under the names AutoSettingActivity reads them by.
internal var AutoModel.Power: Double get() = power; set(value) { power = value }
internal var AutoModel.Depth: Int get() = depth; set(value) { depth = value }
internal var AutoModel.UV: Double get() = uv; set(value) { uv = value }
internal var AutoModel.Violet: Double get() = violet; set(value) { violet = value }
internal var AutoModel.DeepBlue: Double get() = deepBlue; set(value) { deepBlue = value }
internal var AutoModel.Blue: Double get() = blue; set(value) { blue = value }
internal var AutoModel.Cyan: Double get() = cyan; set(value) { cyan = value }
internal var AutoModel.DeepRed: Double get() = deepRed; set(value) { deepRed = value }
internal var AutoModel.CW: Double get() = cw; set(value) { cw = value }
internal var AutoModel.NW: Double get() = nw; set(value) { nw = value }
