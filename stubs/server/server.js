// Stand-in for the app's PHP server (the same service under /can_dms/API/ and /dms/API/), which
// can't be had here. It serves only what the screens call, from data.json beside it; sales and
// feedback posted while it runs are kept in memory, feedback images are written to uploads/.
// Usage: node server.js [port]   (HIT_API sends the app's requests here when the system property
// cansale.server names this address)
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');

const data = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
const uploads = path.join(__dirname, 'uploads');
const sales = [];
const feedback = [];

const ok = [{response: '1'}];
const failed = [{response: '0'}];

// The posted form field, parsed as a JSON array of objects, or null when it isn't one.
function postedArray(form, field) {
  try {
    const array = JSON.parse(form.get(field));
    return Array.isArray(array) && array.every((o) => o && typeof o === 'object') ? array : null;
  } catch (e) {
    return null;
  }
}

function pick(object, keys) {
  const out = {};
  for (const key of keys) out[key] = String(object[key] === undefined ? '' : object[key]);
  return out;
}

const routes = {
  'userValidate.php': (query) => {
    if (!query.get('eid') || !query.get('password')) return failed;
    const user = data.users.find((u) => u.username === query.get('eid') && u.password === query.get('password'));
    return user ? [pick(user, ['uid', 'username', 'owner_code', 'name', 'utype', 'phone', 'email'])]
        : [{status: '0'}];
  },
  'state_master.php': () => data.states,
  'city_master.php': () => data.cities,
  'imeiValidate.php': (query) => (data.stock.includes(query.get('eid')) ? ok : failed),
  'ReceiveSale.php': (query, form) => {
    const posted = postedArray(form, 'usersJSON');
    if (!query.get('eid') || !posted) return failed;
    for (const sale of posted) {
      sales.push(Object.assign({username: query.get('eid')},
          pick(sale, ['imei', 'cust_name', 'contact_no', 'state', 'city', 'sync_date'])));
    }
    return ok;
  },
  'sale_master.php': () => sales,
  'feedback_data.php': (query, form) => {
    const posted = postedArray(form, 'usersJSON');
    if (!posted) return failed;
    for (const item of posted) {
      feedback.push(Object.assign({id: String(feedback.length + 1)},
          pick(item, ['type', 'text_data', 'feedback', 'image', 'updated_by'])));
    }
    return ok;
  },
  'get_feedback_data.php': (query) => feedback.filter((f) => f.updated_by === query.get('eid'))
      .map((f) => pick(f, ['id', 'type', 'text_data', 'feedback'])),
  'feedback_image_upload.php': (query, form) => {
    const posted = postedArray(form, 'ImageUpload');
    if (!posted || !posted.every((image) => image.fileName && image.encodedString)) return failed;
    fs.mkdirSync(uploads, {recursive: true});
    for (const image of posted) {
      fs.writeFileSync(path.join(uploads, path.basename(String(image.fileName))),
          Buffer.from(String(image.encodedString), 'base64'));
    }
    return ok;
  },
};

const server = http.createServer((request, response) => {
  const url = new URL(request.url, 'http://localhost');
  const match = /^\/(?:can_dms|dms)\/API\/([^/]+)$/.exec(url.pathname);
  const route = match && routes[match[1]];
  let body = '';
  request.setEncoding('utf8');
  request.on('data', (chunk) => (body += chunk));
  request.on('end', () => {
    if (!route) {
      response.writeHead(404, {'Content-Type': 'application/json'});
      response.end(JSON.stringify(failed));
      return;
    }
    const answer = route(url.searchParams, new URLSearchParams(body));
    response.writeHead(200, {'Content-Type': 'application/json'});
    response.end(JSON.stringify(answer));
  });
});

const port = Number(process.argv[2] || 8765);
server.listen(port, '127.0.0.1', () => console.log(`server stand-in on http://127.0.0.1:${port}`));
