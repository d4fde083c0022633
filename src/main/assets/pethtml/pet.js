// The pet drawn plainly for the app's WebViews: each skeleton slot's attachment as its atlas region (no animation),
// on the background; the app calls pageBridge, the page calls the app's "app" interface once the pet is drawn.
var q = {};
location.search.substring(1).split('&').forEach(function (p) {
  var i = p.indexOf('=');
  if (i > 0) q[p.substring(0, i)] = decodeURIComponent(p.substring(i + 1));
});
var dir = (q.spinePath || '').replace(/\/+$/, '') + '/pet/';
var slots = [], skin = {}, regions = {}, worn = {}, sheet = new Image(), bg = null, photo = null, animation = '';
var canvas = document.getElementById('pet');

function get(file, done) {
  var x = new XMLHttpRequest();
  x.onload = function () { done(x.responseText); };
  x.open('GET', dir + file);
  x.send();
}

function parseAtlas(text) {
  var page = null, region = null, first = null;
  text.split('\n').forEach(function (line) {
    var t = line.trim(), kv = t.split(':');
    if (!t) { page = null; return; }
    if (kv.length == 1) {
      if (!page) page = first = first || t; else regions[t] = region = {};
    } else if (region && (kv[0] == 'xy' || kv[0] == 'size')) {
      var v = kv[1].split(',').map(Number);
      if (kv[0] == 'xy') { region.x = v[0]; region.y = v[1]; } else { region.w = v[0]; region.h = v[1]; }
    }
  });
  return first;
}

// The drawn parts: slot, region, and where its centre lies (y up from the root).
function parts(only) {
  return slots.filter(function (s) { return !only || s.name == only; }).map(function (s) {
    var own = skin[s.name] || {}, name = own[worn[s.name]] ? worn[s.name] : s.attachment, a = own[name] || {};
    return {r: regions[name], x: a.x || 0, y: a.y || 0, w: a.width || 0, h: a.height || 0};
  }).filter(function (p) { return p.r; });
}

function draw(only, withScene) {
  var ps = parts(only), x0 = 1e9, y0 = 1e9, x1 = -1e9, y1 = -1e9;
  ps.forEach(function (p) {
    x0 = Math.min(x0, p.x - p.w / 2); x1 = Math.max(x1, p.x + p.w / 2);
    y0 = Math.min(y0, p.y - p.h / 2); y1 = Math.max(y1, p.y + p.h / 2);
  });
  var c = only ? document.createElement('canvas') : canvas, g = c.getContext('2d');
  c.width = Math.max(1, x1 - x0); c.height = Math.max(1, y1 - y0);
  if (withScene && (photo || bg)) {
    if ((photo || bg).src) g.drawImage(photo || bg, 0, 0, c.width, c.height);
    else { g.fillStyle = bg.color; g.fillRect(0, 0, c.width, c.height); }
  }
  ps.forEach(function (p) {
    g.drawImage(sheet, p.r.x, p.r.y, p.r.w, p.r.h, p.x - p.w / 2 - x0, y1 - p.y - p.h / 2, p.w, p.h);
  });
  return c;
}

var pageBridge = {
  fit: function (map) { for (var k in map) worn[k] = map[k]; draw(null, true); },
  setAnimation: function (name, loop) { animation = name; },
  setBackground: function (name) {
    if (name.indexOf('/') < 0) bg = {color: name.indexOf('nv') >= 0 ? '#f6d6e0' : '#d6e4f6'};
    else { bg = new Image(); bg.onload = function () { draw(null, true); }; bg.src = name; }
    draw(null, true);
  },
  usePhoto: function (dataUrl) { photo = new Image(); photo.onload = function () { draw(null, true); }; photo.src = dataUrl; },
  extractFull: function () { return draw(null, false).toDataURL('image/png'); },
  extractHead: function () { return draw('head', false).toDataURL('image/png'); },
  extractScene: function () { return draw(null, true).toDataURL('image/png'); },
  extractSticker: function (key) { return draw(key.indexOf('head') >= 0 ? 'head' : null, false).toDataURL('image/png'); }
};

get('pet.json', function (json) {
  var s = JSON.parse(json);
  slots = s.slots || [];
  skin = s.skins.length ? s.skins[0].attachments : s.skins['default'];
  get('pet.atlas', function (atlas) {
    sheet.onload = function () {
      draw(null, true);
      if (window.app && app.onResourcesLoaded) app.onResourcesLoaded();
      if (window.app) app.loaded();
    };
    sheet.src = dir + parseAtlas(atlas);
  });
});
